/*
 * Singleton logger that wraps a plain message or a throwable into an AppLog entry, stamped with
 * the current time and a request type, and forwards it to at most one delegate. An entry reaches
 * the delegate only when the static flag is on and a delegate has been installed through
 * setCustomLogger; otherwise it is dropped.
 */
package ru.valvonex.logging.applog;

import ru.valvonex.models.AppLog;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;

public final class AppLogger implements IAppLogger {
    private IAppLogger mCustomLogger;

    /**
     * Global switch read on every log(AppLog) call, so while it is false all three log overloads
     * do nothing beyond building the entry.
     */
    public static boolean sEnableLogging = false;

    private static AppLogger sInstance;

    public void log(String message) {
        final AppLog log = new AppLog();
        log.setRequestDate(System.currentTimeMillis());
        log.setRequestType("log");
        log.setResponseMessage(message);
        log(log);
    }

    public void log(Throwable e) {
        final AppLog log = new AppLog();
        log.setRequestDate(System.currentTimeMillis());
        log.setRequestType("error");
        // The response text is the throwable's toString, a colon, then the stack trace text from
        // ExceptionsUtils.
        log.setResponseMessage(e.toString() + ":" + ExceptionsUtils.getStackTrace(e));
        log(log);
    }

    @Override
    public void log(AppLog appLog) {
        if (!sEnableLogging) return;
        if (mCustomLogger != null) mCustomLogger.log(appLog);
    }

    private AppLogger() {
    }

    public synchronized static AppLogger getInstance() {
        if (null == sInstance) {
            sInstance = new AppLogger();
        }
        return sInstance;
    }

    /**
     * only one CustomLogger can be added for logger instance
     *
     * @param customLogger instance of {@link IAppLogger} interface implementation
     */
    public void setCustomLogger(IAppLogger customLogger) {
        // The check expects that no delegate has been installed yet; unless Assert throws, the
        // assignment below still runs and replaces any earlier delegate.
        Assert.assertTrue("Do you really wish to replace logger?", mCustomLogger == null);
        this.mCustomLogger = customLogger;
    }
}
