/*
 * Keeps an ordered list of the class names of started activities. A start appends the name unless
 * it equals the last entry, and a stop removes the first matching entry. Each lifecycle hook then
 * calls notifyListeners, which copies the listener list to an array while holding that list's
 * lock.
 */
package app.strategy;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityStack {
    private static ActivityStack instance = null;
    /**
     * Class names in start order. A name can appear more than once because a start compares only
     * against the last entry.
     */
    private ArrayList<String> activityNames = new ArrayList<>();
    private final ArrayList<Object> listeners = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public final void onCreated() {
        notifyListeners();
    }

    public final void onStarted(Activity activity) {
        String lastActivityName = "";
        if (this.activityNames.size() > 0) {
            lastActivityName = this.activityNames.get(this.activityNames.size() - 1);
        }
        String activityName = activity.getComponentName().getClassName();
        // Example: starting A and then A again leaves [A], while starting A, B, A gives [A, B, A].
        if (!activityName.equals(lastActivityName)) {
            this.activityNames.add(activityName);
        }
        notifyListeners();
    }

    public final void onResumed() {
        notifyListeners();
    }

    public final void onPaused() {
        notifyListeners();
    }

    public final void onStopped(Activity activity) {
        Iterator<String> it = this.activityNames.iterator();
        while (true) {
            if (it.hasNext()) {
                String s = it.next();
                // Removes only the first occurrence, so stopping A with [A, B, A] leaves [B, A].
                // The break right after remove means the iterator is not advanced after the list
                // has changed.
                if (!s.equals(activity.getComponentName().getClassName())) {
                    continue;
                } else {
                    this.activityNames.remove(s);
                    break;
                }
            } else {
                break;
            }
        }
        notifyListeners();
    }

    public final void onSaveInstanceState() {
        notifyListeners();
    }

    public final void onDestroyed() {
        notifyListeners();
    }

    // Returns a snapshot of the registered listeners, or null when there are none
    private Object[] notifyListeners() {
        synchronized (this.listeners) {
            if (this.listeners.size() <= 0) {
                return null;
            }
            return this.listeners.toArray();
        }
    }
}
