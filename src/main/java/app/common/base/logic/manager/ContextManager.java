package app.common.base.logic.manager;

import android.content.Context;

/**
 * Holds the application context, handed over by MyApplication at start.
 */
public final class ContextManager {
    public static final ContextManager INSTANCE = new ContextManager();

    public Context context;

    public final void init(Context context) {
        // Keeps the application context rather than the one passed in, so no Activity is held by
        // this field.
        this.context = context.getApplicationContext();
    }
}
