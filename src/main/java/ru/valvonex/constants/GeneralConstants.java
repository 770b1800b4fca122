package ru.valvonex.constants;

/** SDK-wide settings: the partner id, the user agent and the developer overrides (all off by default). */
public final class GeneralConstants {

    /** Partner id sent with requests and statistics; empty until the app sets it. */
    public static volatile String PARTNER_ID = "";

    public static volatile boolean sUsingAndroidTvUiNow = false;

    /** Gives the User-Agent header of the SDK's own HTTP requests. */
    public interface UserAgentProvider {
        String provideUserAgent();
    }

    public static volatile UserAgentProvider sUserAgentProvider = () -> {
        final String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android";
    };

    private GeneralConstants() {
    }

    public static final class PerformanceMetricOptions {
        public static volatile boolean sEnablePrefetcher = true;
    }

    /** Overrides for tests and debugging; the defaults leave every check and feature as in production. */
    public static final class DevelopOptions {
        public static volatile boolean sDisableCache = false;
        public static volatile boolean sIsUiTests = false;
        /** App version sent instead of the real one; -1 means none. */
        public static volatile int sAppVersion = -1;
        public static volatile boolean sSkipExpireCheckForDownloads = false;
        public static volatile boolean sDisableGooglePlayBilling = false;
        /** Platform parameter sent instead of the detected one; empty means none. */
        public static volatile String sPlatformParameter = "";
        /** Player controls hide delay for UI tests; -1 means the default. */
        public static volatile long sPlayerControlsHideDelayMs = -1L;
        public static volatile boolean sDisableFillColorRunner = false;
        public static volatile boolean sDisableContentAutoPlay = false;

        public static final class Build {
            public static volatile boolean sOverrideBuild = false;
            public static volatile String sProduct = null;
            public static volatile String sModel = null;
            public static volatile String sBrand = null;
            public static volatile String sMacAddress = null;
        }

        public static final class AdvReplacement {
            /** Ad order to request instead of the server's choice; 0 means none. */
            public static volatile int sAdrOrderId = 0;
            public static volatile boolean sUseGetOrder = false;
            public static volatile boolean sUseMadForceId = false;
            public static volatile int sForceId = 0;

            /** The replacement ad order id, or null when none is set (the parameter is then left out). */
            public static Integer getAdrOrderId() {
                return sAdrOrderId > 0 ? sAdrOrderId : null;
            }
        }
    }
}
