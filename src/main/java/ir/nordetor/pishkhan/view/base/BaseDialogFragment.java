/*
 * Base full-screen dialog. A subclass passes a layout resource, onCreateView inflates it, and
 * onViewCreated hands the view and the saved state to onInitViews. onStart stretches the dialog
 * window to fill the screen and gives it a transparent background. A static isShowing flag,
 * separate from the bottom-sheet base's flag but shared by every subclass here, is set in
 * show(FragmentManager) and onCreateDialog and cleared in onDismiss, so only one such dialog opens
 * through show(FragmentManager) at a time. activityContext lazily returns the host activity
 * itself.
 */
package ir.nordetor.pishkhan.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Full-screen dialog with a transparent background that inflates [layoutResId]; [show] does nothing while one is already showing.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public static boolean isShowing;
    public static final Companion Companion = new Companion();

    public final int layoutResId;

    public BaseDialogFragment(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Lazy so that getActivity() is not called during construction; reading it before the fragment
     * is attached throws NullPointerException.
     */
    private final Lazy activityContext = LazyKt.lazy(new Function0<FragmentActivity>() {
        @Override
        public final FragmentActivity invoke() {
            FragmentActivity activityContext = getActivity();
            if (activityContext == null) {
                Intrinsics.throwNpe();
            }
            return activityContext;
        }

    });

    /**
     * Cached after the first read for the life of this fragment instance.
     */
    public final Context getActivityContext() {
        return (Context) activityContext.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            throw new NullPointerException("inflater");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container still supplies the layout params.
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set here as well so that a dialog shown directly through show(FragmentManager, String)
        // also blocks show(FragmentManager).
        isShowing = true;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on, with this fragment as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new Object[]{this});
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass call, once the view exists; savedInstanceState is null on a
        // first creation.
        onInitViews(view, savedInstanceState);
    }

    public abstract void onInitViews(View view, Bundle savedInstanceState);

    public void show(FragmentManager fragmentManager) {
        if (!isShowing && fragmentManager != null) {
            // Set at once, so a second show() before the dialog is created is ignored.
            isShowing = true;
            show(fragmentManager, getTag());
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog == null) {
            throw new NullPointerException("dialog");
        }
        super.onDismiss(dialog);
        // Cleared after super.onDismiss so the next show(FragmentManager) call can open a dialog.
        isShowing = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By this point super.onStart() has shown the dialog, so the full-screen size set below
        // replaces the window's default size on every start.
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }

            dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // With a transparent background, no window background shows behind the
                    // inflated layout.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }

    }

    public static final class Companion {
        public final boolean isShowing() {
            return isShowing;
        }

        public final void setShowing(boolean showing) {
            isShowing = showing;
        }

        public Companion() {
        }
    }
}
