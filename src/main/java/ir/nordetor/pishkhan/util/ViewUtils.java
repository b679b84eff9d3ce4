package ir.nordetor.pishkhan.util;

import android.view.View;

public final class ViewUtils {

    /**
     * A disabled view takes no clicks; its colour is left to the caller.
     */
    public static void setEnabled(View view, boolean enabled) {
        // A null view throws here, so callers must pass a found view.
        view.setEnabled(enabled);
    }
}
