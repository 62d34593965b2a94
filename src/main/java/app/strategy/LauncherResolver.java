package app.strategy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Finds the launch activity of a package.
 */
public final class LauncherResolver {

    /**
     * The class name of the package's launch activity, or null when it has none.
     */
    public static String resolve(Context context, String pkg) {
        // getLaunchIntentForPackage gives null when the package has no launcher activity or is not
        // installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return null;
        }
        // An intent without an explicit component also yields null, so callers get one null case.
        ComponentName component = intent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
