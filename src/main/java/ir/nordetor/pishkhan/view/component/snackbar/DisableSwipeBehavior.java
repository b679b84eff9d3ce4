/*
 * A swipe-dismiss behavior for snackbar layouts that refuses every swipe, so a snackbar it is
 * attached to cannot be swiped away.
 */
package ir.nordetor.pishkhan.view.component.snackbar;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class DisableSwipeBehavior extends SwipeDismissBehavior<Snackbar.SnackbarLayout> {

    @Override
    public boolean canSwipeDismissView(View view) {
        if(view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        // Returns false for every non-null view; a null view throws before this line.
        return false;
    }
}
