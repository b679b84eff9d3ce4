package app.job;

import android.content.Context;

import app.singleton.SingletonHolder;

import b.c.a.a.h_2;
import b.c.a.a.l_2;

import java.util.regex.Pattern;

/**
 * Builds and owns the single job manager instance for the app.
 */
public final class TaskManagerHolder {


    public l_2 workManager;

    public TaskManagerHolder(final Context context) {
        // The result is discarded, so this line has no effect beyond compiling the pattern.
        Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
        // job queue configuration with its limits and default components
        final b.c.a.a.w.a_2 configuration = new b.c.a.a.w.a_2(null);
        // The application context avoids holding an Activity alive for as long as the singleton
        // lives.
        configuration.f = context.getApplicationContext();
        configuration.c = 1;
        configuration.b = 5;
        configuration.e = 3;
        configuration.d = 300;
        // Default components fill in only where the configuration left a slot null.
        if (configuration.g == null) {
            configuration.g = new h_2();
        }
        if (configuration.h == null) {
            configuration.h = new b.c.a.a.b0.c_2(configuration.f);
        }
        if (configuration.j == null) {
            configuration.j = new b.c.a.a.e0.a_2();
        }

        this.workManager =  new l_2(configuration);
    }

    public static final class Factory extends SingletonHolder<TaskManagerHolder, Context> {
        private Factory() {
            super(ConfigFactoryReference.INSTANCE);
        }

    }
    /**
     * Lazily creates one holder per process from the first Context it is given.
     */
    public static final Factory FACTORY = new Factory();
}
