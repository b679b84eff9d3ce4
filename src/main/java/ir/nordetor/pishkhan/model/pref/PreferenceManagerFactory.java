/*
 * Function object that turns a Context into a new PreferenceManager; its single INSTANCE is what
 * the preferences Companion holder uses as its creator.
 */
package ir.nordetor.pishkhan.model.pref;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PreferenceManagerFactory extends Lambda<PreferenceManager> implements Function1<Context, PreferenceManager> {
    public static final PreferenceManagerFactory INSTANCE = new PreferenceManagerFactory();
    public PreferenceManagerFactory() {
        // Arity 1: the function takes one Context argument.
        super(1);
    }
    @Override
    public final PreferenceManager invoke(Context context) {
        // Throws on a null Context before any preferences file is opened.
        Intrinsics.checkParameterIsNotNull(context, "p1");
        return new PreferenceManager(context);
    }

    /**
     * The name, owner and signature below describe the PreferenceManager(Context) constructor.
     */
    public final String getName() {
        return "<init>";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PreferenceManager.class);
    }

    public final String getSignature() {
        return "<init>(Landroid/content/Context;)V";
    }
}
