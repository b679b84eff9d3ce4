/*
 * Builds one job queue for the app and shares it through a singleton holder. The constructor
 * configures a JobManager with at least one consumer, the library's maximum consumer count, its
 * default load factor and a keep-alive of 300. TaskManagerHolder.getInstance reaches the holder
 * through FACTORY, which is a SingletonHolder fed by TaskManagerHolderFactory.
 */
package app.job;

import android.content.Context;

import app.singleton.SingletonHolder;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

import java.util.regex.Pattern;

public final class TaskManagerHolder {


    public JobManager jobManager;

    public TaskManagerHolder(final Context context) {
        Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
        // job queue configuration with its limits and default components
        // The application context avoids holding an Activity alive for as long as the singleton
        // lives.
        final Configuration configuration = new Configuration.Builder(context)
                .minConsumerCount(1)
                .maxConsumerCount(Configuration.MAX_CONSUMER_COUNT)
                .loadFactor(Configuration.DEFAULT_LOAD_FACTOR_PER_CONSUMER)
                .consumerKeepAlive(300)
                .build();

        this.jobManager =  new JobManager(configuration);
    }

    /**
     * Returns only the JobManager of the holder that FACTORY hands back for this context.
     */
    public static JobManager getInstance(Context c) {
        return FACTORY.getInstance(c).jobManager;
    }

    /**
     * The private constructor means code outside this file cannot create another Factory, so
     * FACTORY is the one instance.
     */
    public static final class Factory extends SingletonHolder<TaskManagerHolder, Context> {
        private Factory() {
            super(TaskManagerHolderFactory.INSTANCE);
        }

    }
    public static final Factory FACTORY = new Factory();
}
