package ru.telvolin.radio.tools.metrica;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * SDK Statistic logger for local collection data
 * Use static methods for init and send data for external analytics
 * SDKStatistics.init() <- use this for add external reporter and collect data
 * SDKStatistics.reportEvent() <- use this for send data to external reporter
 */
final public class SDKStatistics {

    /**
     * Volatile so a reporter set by init on one thread is seen by reporting threads. Until init
     * runs, every report is dropped.
     */
    private static volatile Reporter reporter;

    /**
     * Send event to analytics
    **/
    public static void reportEvent(@NonNull String name){
        // The field is read once into a local, so a concurrent init cannot swap it between the
        // null check and the call.
        Reporter reporter = SDKStatistics.reporter;
        if(reporter != null){
            reporter.onReportEvent(name);
        }
    }

    /**
     * Send event to analytics
    **/
    public static void reportEvent(@NonNull String name, @NonNull Map<String, Object> attributes){
        Reporter reporter = SDKStatistics.reporter;
        if(reporter != null){
            reporter.onReportEvent(name, attributes);
        }
    }

    /**
     * Send error to analytics
    **/
    public static void reportError(@NonNull String name, @NonNull Throwable error){
        Reporter reporter = SDKStatistics.reporter;
        if(reporter != null){
            reporter.onReportError(name, error);
        }
    }

    /**
     * Interface for internal logger send data to external analytics
    **/
    public interface Reporter {
        void onReportEvent(@NonNull String name);
        void onReportEvent(@NonNull String name, @NonNull Map<String, Object> attributes);
        void onReportError(@NonNull String name, @NonNull Throwable error);
    }

    /**
     * Init method to set callback for external analytics
    **/
    public static void init(@NonNull Reporter reporter){
        // Each call replaces the previous reporter, and events go only to the latest one.
        SDKStatistics.reporter = reporter;
    }
}
