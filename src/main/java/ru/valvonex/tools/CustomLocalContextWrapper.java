/*
 * Builds a context whose configuration carries a locale made from a language code, and also makes
 * that locale the JVM default. wrap starts from an empty Configuration, so
 * createConfigurationContext changes only the locale of the base context's configuration. getLocal
 * returns the first locale of a configuration's list.
 */
package ru.valvonex.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class CustomLocalContextWrapper extends ContextWrapper {

    public CustomLocalContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String sysLanguage) {
        Configuration config = new Configuration();
        setSystemLanguage(config, sysLanguage);
        // Only the locale is set in the new Configuration, so every other setting of the base
        // context stays as it was.
        context = context.createConfigurationContext(config);
        return new CustomLocalContextWrapper(context);
    }

    public static Locale getLocal(Configuration config) {
        return getSystemLocale(config);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale getSystemLocale(Configuration config) {
        // Configuration.getLocales needs API 24. Index 0 is the highest-priority locale in the
        // list.
        return config.getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    private static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    @TargetApi(17)
    private static void setSystemLanguage(Configuration config, String sysLanguage) {
        Locale locale = new Locale(sysLanguage);
        // Locale.setDefault changes the default for the whole process, so formatting anywhere in
        // the app follows this language, not only this context.
        Locale.setDefault(locale);
        setSystemLocale(config, locale);
    }
}
