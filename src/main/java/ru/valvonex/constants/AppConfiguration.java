package ru.valvonex.constants;

/** The app version the SDK was set up with and the subsite names sent with statistics and logs. */
public final class AppConfiguration {

    public static volatile int sBaseAppVersion = -1;
    /** Subsite of the base app version, -1 until known. */
    public static volatile int sBaseSubsiteId = -1;

    private AppConfiguration() {
    }

    public static int getBaseAppVersion() {
        return sBaseAppVersion;
    }

    public static void setBaseAppVersion(int appVersion) {
        sBaseAppVersion = appVersion;
    }

    /** The version sent to the servers: the developer override when set, otherwise the given one. */
    public static int getAppVersion(int appVersion) {
        final int override = GeneralConstants.DevelopOptions.sAppVersion;
        return override != -1 ? override : appVersion;
    }

    /** Subsite name for the statistics hosts: the subsite id as text ("" when unknown). */
    public static String getSubsite(int subsiteId) {
        return subsiteId > 0 ? String.valueOf(subsiteId) : "";
    }

    /** The base subsite, or the base app version when the subsite is not known yet. */
    public static String getActualOrBaseSubsite() {
        return sBaseSubsiteId > 0 ? getSubsite(sBaseSubsiteId) : String.valueOf(sBaseAppVersion);
    }
}
