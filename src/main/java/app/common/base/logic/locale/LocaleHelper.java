/*
 * Applies the language in currentLanguage to Android resources. updateContext builds a Locale from
 * that language's code, makes it the JVM default and puts it into the resource configuration.
 * setLocale calls updateContext only for those side effects. A change to currentLanguage takes
 * effect only at the next call of either method.
 */
package app.common.base.logic.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public final class LocaleHelper
{
    public static final LocaleHelper INSTANCE = null;
    /**
     * Starts as FA; updateContext reads it on every call, so assigning it changes nothing until
     * then.
     */
    public static Language currentLanguage = Language.FA;
    
    /**
     * Discards the Context that updateContext returns; a null context ends in an exception raised
     * through Intrinsics.
     */
    public static final void setLocale(final Context context) {
        if (context != null) {
            updateContext(context);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }
    
    public static final Context updateContext(final Context context) {
        if (context != null) {
            Configuration configuration;
            Resources resources;
            Locale locale;
            // From Android N the locale goes into a new Context built by
            // createConfigurationContext; older versions update the given context's resources in
            // place and return that same context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = new Locale(LocaleHelper.currentLanguage.code);
                // Changes the process-wide default Locale, for example to "fa" for FA, which also
                // affects formatting outside these resources.
                Locale.setDefault(locale);
                resources = context.getResources();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object)resources, "context.resources");
                configuration = resources.getConfiguration();
                configuration.setLocale(locale);
                final Context configurationContext = context.createConfigurationContext(configuration);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object)configurationContext, "context.createConfigurationContext(configuration)");
                return configurationContext;
            }
            locale = new Locale(LocaleHelper.currentLanguage.code);
            Locale.setDefault(locale);
            resources = context.getResources();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object)resources, "resources");
            configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return context;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }
}
