/*
 * Wraps the ProgressDialogManager constructor as a one-argument Kotlin function, so the holder in
 * ProgressDialogManager.Companion can create instances from an Activity.
 */
package ir.nordetor.pishkhan.view.component.progressdialog;

import android.app.Activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Constructor reference handed to the singleton holder as its factory
public final class ProgressDialogManagerFactory extends Lambda<ProgressDialogManager> implements Function1<Activity, ProgressDialogManager> {
    public static final ProgressDialogManagerFactory INSTANCE = new ProgressDialogManagerFactory();

    public ProgressDialogManagerFactory() {
        // Arity 1, because the function takes a single Activity argument.
        super(1);
    }

    @Override
    public final ProgressDialogManager invoke(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "p1");
            // This follows checkNotNullParameter, so a null Activity ends in a
            // NullPointerException and no manager is built.
            throw null;
        }
        return new ProgressDialogManager(activity, null);
    }

    public final String getName() {
        return "<init>";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProgressDialogManager.class);
    }

    /**
     * This is the JVM descriptor of the referenced constructor: one Activity parameter and a void
     * return.
     */
    public final String getSignature() {
        return "<init>(Landroid/app/Activity;)V";
    }
}
