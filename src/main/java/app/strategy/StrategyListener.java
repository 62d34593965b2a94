package app.strategy;

/**
 * 策略监听
 */
public interface StrategyListener {
}
