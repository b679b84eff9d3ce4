package app.job;

import android.content.Context;

import g.o.b.l_2;
import g.o.c.f_2;
import g.o.c.j_2;

import org.jetbrains.annotations.NotNull;

/**
 * Constructor reference used as the factory for the TaskManagerHolder singleton.
 */
public final class ConfigFactoryReference extends f_2 implements l_2<Context, TaskManagerHolder> {
    public ConfigFactoryReference() {
        super(1);
    }

    @Override
    public TaskManagerHolder invoke(Context context) {
        return new TaskManagerHolder(context);
    }

    @NotNull
    @Override
    public final String getName() {
        // These reflection names describe the TaskManagerHolder(Context) constructor and must
        // match its signature if that constructor changes.
        return "<init>";
    }

    @NotNull
    @Override
    public final g.q.d_2 getOwner() {
        return j_2.a(TaskManagerHolder.class);
    }

    @NotNull
    @Override
    public final String getSignature() {
        return "<init>(Landroid/content/Context;)V";
    }

    /**
     * One shared instance, because the reference holds no state.
     */
    public static final ConfigFactoryReference INSTANCE = new ConfigFactoryReference();
}
