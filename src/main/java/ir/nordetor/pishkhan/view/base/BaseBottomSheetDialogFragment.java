/*
 * Base bottom sheet. A subclass passes a layout resource to the constructor, and setupDialog
 * inflates it, makes it the dialog content and hands it to onInitViews. The static isShowing flag,
 * shared by every subclass, is set in show(FragmentManager) and in onCreateDialog and cleared in
 * onDismiss, so show(FragmentManager) does nothing while any sheet of this family is open. The
 * Companion only reads and writes that flag. activityContext lazily fetches the host activity's
 * application context, so it must first be read while the fragment is attached.
 */
package ir.nordetor.pishkhan.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Bottom sheet that inflates [layoutResId] as its content; [show] does nothing while one is already showing.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    public static boolean isShowing;
    public static final Companion Companion = new Companion();

    public final int layoutResId;

    public final Lazy activityContext;

    /**
     * The first call runs the lazy lookup and caches the result; calling it before the fragment
     * has an activity throws NullPointerException.
     */
    public final Context getActivityContext() {
        return (Context)activityContext.getValue();
    }

    public View rootView;

    /**
     * Throws UninitializedPropertyAccessException when called before setupDialog has inflated the
     * layout.
     */
    public final View getRootView() {
        View view = this.rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }

        return view;
    }


    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void setupDialog(Dialog dialog, int style) {
        if (dialog == null) {
            throw new NullPointerException("dialog");
        } else {
            super.setupDialog(dialog, style);
            // Inflated with no parent, so the layout_ attributes on the layout's root are not
            // applied.
            View view = View.inflate(this.getContext(), layoutResId, null);
            Intrinsics.checkExpressionValueIsNotNull(view, "View.inflate(context, layoutResId, null)");
            this.rootView = view;
            if (this.rootView != null) {
                dialog.setContentView(this.rootView);
                // onInitViews runs only after the view is set as the dialog content, so subclasses
                // can look up and bind child views there.
                this.onInitViews(this.rootView);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog == null) {
            throw new NullPointerException("dialog");
        } else {
            super.onDismiss(dialog);
            // Cleared after the superclass dismiss so the next show(FragmentManager) call goes
            // through.
            isShowing = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on, with this fragment as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new Object[]{this});
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Also set here so that a sheet opened directly through show(FragmentManager, String)
        // still blocks show(FragmentManager).
        isShowing = true;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkExpressionValueIsNotNull(dialog, "super.onCreateDialog(savedInstanceState)");
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public abstract void onInitViews(View view);

    public void show(FragmentManager fragmentManager) {
        if (!isShowing && fragmentManager != null) {
            // Set at once, so a second show() before the dialog is created is ignored.
            isShowing = true;
            // getTag() is null for a fragment that has not been added yet, so such a sheet is
            // added without a tag.
            this.show(fragmentManager, this.getTag());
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

    public BaseBottomSheetDialogFragment(int layoutResId) {
        this.layoutResId = layoutResId;
        this.activityContext = LazyKt.lazy(new Function0<Context>() {
            @Override
            public Context invoke() {
                Activity activity = getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                // Returns the application context, not the activity itself.
                return activity.getApplicationContext();
            }
        });
    }
}
