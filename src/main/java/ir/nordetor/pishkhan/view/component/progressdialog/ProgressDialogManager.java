/*
 * Builds a non-cancelable progress dialog from the dialog_progress layout and exposes it through a
 * holder reached via getInstance, which delegates to the Companion built around
 * ProgressDialogManagerFactory. The constructor wires the layout's close button to dismiss().
 * show() displays the dialog if it is not already up and, three seconds later, makes that button
 * visible if the dialog is still showing. dismiss() closes the dialog when it is showing and then
 * calls the holder's destroyInstance even if nothing was showing.
 */
package ir.nordetor.pishkhan.view.component.progressdialog;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.singleton.SingletonHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.R;

public final class ProgressDialogManager {

    /**
     * Assigned once in the constructor, so the null checks in isShowing, show and dismiss only
     * matter if a caller sets this public field to null.
     */
    public AlertDialog alertDialog;
    public View dialogView;

    public static final Companion Companion = new Companion(null);

    public static ProgressDialogManager getInstance(Activity activity) { return Companion.getInstance(activity); }

    public ProgressDialogManager(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        dialogView = inflater.inflate(R.layout.dialog_progress, null);

        View view = dialogView;

        if(view != null) {
            View closeImageButton = view.findViewById(R.id.closeImageButton);

            if(closeImageButton != null) {
                closeImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }

        builder.setView(dialogView);
        // With cancelable false, neither the back key nor a touch outside closes the dialog, so
        // dismiss(), from code or the close button, is the only way to close it.
        builder.setCancelable(false);

        alertDialog = builder.create();
        // The no-title feature has to be requested before the dialog is first shown, because
        // window features cannot be requested once content has been added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // Kotlin's default-constructor variant, used by the singleton factory
    public ProgressDialogManager(Activity activity, DefaultConstructorMarker marker) {
        this(activity);
    }

    private final boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public final void dismiss() {
        if(isShowing()) {
            if(alertDialog != null) {
                alertDialog.dismiss();
            }
        }

        // This runs whether or not the dialog was showing, so calling dismiss on a hidden dialog
        // still reaches the holder.
        Companion.destroyInstance();
    }

    public final void show() {
        if(!isShowing()) {
            if(alertDialog != null) {
                alertDialog.show();
            }

            // reveal the close button only after the dialog has been up for a while
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // This is checked again when the 3000 ms delay ends, so if dismiss() ran in
                    // between, the button is left alone.
                    if(isShowing() && dialogView != null) {
                        View view = dialogView;
                        if(view != null) {
                            View closeImageButton = view.findViewById(R.id.closeImageButton);

                            if(closeImageButton != null) {
                                closeImageButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }, 3000);
        }
    }

    public static final class Companion extends SingletonHolder<ProgressDialogManager, Activity> {

        public Companion() {
            // Supplies the factory that the holder uses to build a ProgressDialogManager from an
            // Activity.
            super(ProgressDialogManagerFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
