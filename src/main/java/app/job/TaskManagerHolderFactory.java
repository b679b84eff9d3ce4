/*
 * Supplies the one-argument function that TaskManagerHolder.Factory passes to SingletonHolder to
 * build a TaskManagerHolder from a Context. invoke just calls the constructor. getName, getOwner
 * and getSignature describe it as a Kotlin constructor reference: its name, owning class and JVM
 * signature.
 */
package app.job;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;

public final class TaskManagerHolderFactory extends Lambda<TaskManagerHolder> implements Function1<Context, TaskManagerHolder> {
    public TaskManagerHolderFactory() {
        // Arity 1 tells the Lambda base that the function takes one argument.
        super(1);
    }

    @Override
    public TaskManagerHolder invoke(Context context) {
        return new TaskManagerHolder(context);
    }

    @NotNull
    public final String getName() {
        return "<init>";
    }

    @NotNull
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TaskManagerHolder.class);
    }

    @NotNull
    public final String getSignature() {
        return "<init>(Landroid/content/Context;)V";
    }

    public static final TaskManagerHolderFactory INSTANCE = new TaskManagerHolderFactory();
}
