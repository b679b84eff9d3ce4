package ir.nordetor.pishkhan;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import app.common.base.logic.manager.ContextManager;

import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

/**
 * android app base application class
 * contains app initializations: like firebase, typeface, vector drawables
 */
public final class MyApplication extends MultiDexApplication {

    /**
     * Explicit no-argument constructor; the platform instantiates the application class
     * reflectively from the manifest.
     */
    public MyApplication() { super(); }

    /**
     * custom font for all texts in the app
     * firebase topic subscription
     */
    @Override
    public void onCreate() {
        // call super
        super.onCreate();

        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // hand the application context to the context manager
        ContextManager.INSTANCE.init(this.getApplicationContext());

        // add the global topic for all app messages
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // Only runs when an instance is returned; the call with "default" is read as subscribing
        // every install to the same global topic.
        if (messaging != null) FirebaseMessaging.getInstance().subscribeToTopic("default");

        // set custom font configuration
        // set sahel as default font file (all widgets)
        ViewPump.init(ViewPump.builder()
                .addInterceptor(
                        new CalligraphyInterceptor(
                                new CalligraphyConfig.Builder()
                                        .setDefaultFontPath("fonts/sahel.ttf")
                                        .setFontAttrId(R.attr.fontPath)
                                        .build()
                        )
                )
                .build()
        );
    }
}
