/*
 * Reads several Android system properties once, through reflection on android.os.SystemProperties,
 * and caches them in a lazily created singleton. Only the constructor reads properties. The
 * getters return the cached strings, which may be null or empty. Brand checks compare the device
 * brand from BrandModelProvider against a constant, ignoring case. The campaign checks also need a
 * line in the file named by the preinstall-path property that starts with the client package name
 * and contains a given campaign substring. That file is read again on every such call, not cached.
 */
package ru.valvonex.tools;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.StringUtils;

public final class BuildPropImpl implements BuildProp {
    private static final String BRAND_PHILIPS = "Philips";

    private static final String BRAND_HUAWEI = "huawei";
    private static final String HUAWEI_PREINSTALL_CAMPAIGN_NAME = "huaweipreload_int";
    private static final String BRAND_HONOR = "HONOR";
    private static final String HONOR_PREINSTALL_CAMPAIGN_NAME = "hihonor_int";
    private static final String BRAND_REALME = "realme";
    private static final String REALME_PREINSTALL_AIR_CAMPAIGN_NAME = "oppopaipreinstall_int";
    private static final String REALME_PREINSTALL_FACTORY_CAMPAIGN_NAME = "oppo_int";
    private static final String BRAND_XIAOMI = "xiaomi";
    private static final String XIAOMI_PREINSTALL_AIR_CAMPAIGN_NAME = "xiaomipreload_int_air";
    private static final String XIAOMI_PREINSTALL_FACTORY_CAMPAIGN_NAME = "xiaomipreload_int_factory";
    private static final String BRAND_TCL = "TCL";

    private static final String RO_APPSFLYER_PREINSTALL_PATH = "ro.appsflyer.preinstall.path";
    private static final String APPSFLYER_PREINSTALL_PACKAGE_NAME = "ru.valvonex.client";

    private static final String FIRMWARE_VERSION = "ro.build.version.ota";
    private static final String MODEL_NAME = "ro.svp.modelname";
    private static final String PARTNER_ID = "ro.config.ivi.partner_id";
    /**
     * The key is a fixed prefix followed by the client package name. Its cached value is returned
     * by the stored-partner getter, and a non-blank value makes the matching preinstall check
     * true.
     */
    private static final String SAMSUNG_STORED_PARTNER_ID_PATH =
            "ro.trackingId." + APPSFLYER_PREINSTALL_PACKAGE_NAME;

    private String mFirmwareVersion;
    private String mModelName;
    private String mPartnerId = null;
    private String mAppsflyerPreinstallPath;

    private String mSamsungStoredPartnerId;

    public static BuildProp getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the class is initialized, and so the constructor and all its property reads
     * run, only on the first getInstance call.
     */
    public static class InstanceHolder {
        /**
         * Class initialization guarantees this instance is created exactly once, even when several
         * threads call getInstance at the same time.
         */
        public static final BuildProp INSTANCE = new BuildPropImpl();

        private InstanceHolder() {
        }
    }

    private BuildPropImpl() {
        SystemPropertiesProxy p;
        try {
            // If the SystemProperties class or its get/getInt methods cannot be resolved, p stays
            // null and every cached field keeps its initial null.
            p = new SystemPropertiesProxy();
        } catch (final Exception e) {
            e.printStackTrace();
            p = null;
        }
        if (p != null) {
            try {
                // partner id принимается, только если это число
                final String partnerId = p.get(PARTNER_ID);
                // parseInt runs only for its exception. An empty value, "12a", or a number beyond
                // int range throws, and the catch leaves the id null. "1234" is kept as the string
                // "1234", not as a number.
                Integer.parseInt(partnerId);
                mPartnerId = partnerId;
            } catch (Exception e) {
                mPartnerId = null;
            }
            try {
                mModelName = p.get(MODEL_NAME);
            } catch (Exception e) {
                mModelName = null;
            }
            try {
                mFirmwareVersion = p.get(FIRMWARE_VERSION);
            } catch (Exception e) {
                mFirmwareVersion = null;
            }
            try {
                // A failure is only logged and the field stays null. The campaign reader then
                // returns null, so every campaign-based brand check returns false.
                mAppsflyerPreinstallPath = p.get(RO_APPSFLYER_PREINSTALL_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mSamsungStoredPartnerId = p.get(SAMSUNG_STORED_PARTNER_ID_PATH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    @Override
    public String getModelName() {
        return mModelName;
    }

    @Override
    public String getPartnerId() {
        return mPartnerId;
    }

    @Override
    public String getSamsungPartnerId() {
        return mSamsungStoredPartnerId;
    }

    @Override
    public boolean isSamsungPreinstall() {
        // Depends only on the value cached at construction, so the answer never changes while the
        // process runs.
        return StringUtils.nonBlank(mSamsungStoredPartnerId);
    }

    @Override
    public boolean readIsPhilipsPreinstall() {
        // Brand-only check: the campaign file is not consulted, so any device reporting this brand
        // returns true.
        return matchBrand(BRAND_PHILIPS);
    }

    @Override
    public boolean readIsHuaweiPreinstall() {
        return matchBrandAndAppsflyerCampaign(BRAND_HUAWEI, HUAWEI_PREINSTALL_CAMPAIGN_NAME);
    }

    @Override
    public boolean readIsHonorPreinstall() {
        return matchBrandAndAppsflyerCampaign(BRAND_HONOR, HONOR_PREINSTALL_CAMPAIGN_NAME);
    }

    @Override
    public boolean readIsTclPreinstall() {
        return matchBrand(BRAND_TCL);
    }

    @Override
    public boolean readIsRealmePreinstallAir() {
        return matchBrandAndAppsflyerCampaign(BRAND_REALME, REALME_PREINSTALL_AIR_CAMPAIGN_NAME);
    }

    @Override
    public boolean readIsRealmePreinstallFactory() {
        return matchBrandAndAppsflyerCampaign(BRAND_REALME, REALME_PREINSTALL_FACTORY_CAMPAIGN_NAME);
    }

    @Override
    public boolean readIsXiaomiPreinstallAir() {
        return matchBrandAndAppsflyerCampaign(BRAND_XIAOMI, XIAOMI_PREINSTALL_AIR_CAMPAIGN_NAME);
    }


    @Override
    public boolean readIsXiaomiPreinstallFactory() {
        return matchBrandAndAppsflyerCampaign(BRAND_XIAOMI, XIAOMI_PREINSTALL_FACTORY_CAMPAIGN_NAME);
    }

    private static boolean matchBrand(String brandToCompare) {
        final String brand = BrandModelProvider.getBrand();
        // The match ignores case, so "HONOR", "Honor" and "honor" all match the constant. A null
        // or empty brand returns false before any comparison.
        return !TextUtils.isEmpty(brand) && brandToCompare.equalsIgnoreCase(brand.toLowerCase());
    }

    /**
     * The brand is checked first, so the campaign file is read only on a brand match. The campaign
     * test is a substring search: a line that holds the constant anywhere after the package name
     * still counts.
     */
    private boolean matchBrandAndAppsflyerCampaign(String brandToCompare, String appsflyerCampaignToCompare) {
        boolean result = false;
        if (matchBrand(brandToCompare)) {
            final String campaign = readAppsflyerPreinstallCampaign();
            if (!TextUtils.isEmpty(campaign) && campaign.contains(appsflyerCampaignToCompare)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the first line that starts with the client package name. Returns null when the path
     * property is empty, the file is missing, no line matches, or reading throws. A "Permission
     * denied" failure is also reported through Assert.fail before being logged.
     */
    private String readAppsflyerPreinstallCampaign() {
        if (TextUtils.isEmpty(mAppsflyerPreinstallPath)) return null;
        final File campaignFile = new File(mAppsflyerPreinstallPath);
        if (campaignFile.exists()) {
            try {
                for (String string : IoUtils.readStrings(new FileInputStream(campaignFile), true)) {
                    if (!TextUtils.isEmpty(string) && string.startsWith(APPSFLYER_PREINSTALL_PACKAGE_NAME)) {
                        return string;
                    }
                }
            } catch (Exception e) {
                if (e.getMessage().contains("Permission denied")) {
                    Assert.fail("No permission for appsflyer file! " + campaignFile, e);
                }
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Resolves the non-public SystemProperties class once and keeps the Method handles, so each
     * lookup skips reflection search. The methods are static, so the class object passed to invoke
     * as receiver is ignored.
     */
    @SuppressWarnings("all")
    public static final class SystemPropertiesProxy {
        // Получаем доступ к SystemProperties
        private final Class<?> mSystemPropertiesObj;
        private final Method mGetMethod;
        private final Method mGetIntMethod;

        @SuppressLint("PrivateApi")
        private SystemPropertiesProxy() throws ClassNotFoundException, NoSuchMethodException {
            // Throws ClassNotFoundException or NoSuchMethodException when the class or either
            // method is unavailable. The BuildPropImpl constructor catches this and treats it as
            // no proxy.
            mSystemPropertiesObj = Class.forName("android.os.SystemProperties");
            mGetMethod = mSystemPropertiesObj.getMethod("get", new Class[]{String.class});
            mGetIntMethod = mSystemPropertiesObj.getMethod("getInt",
                    new Class[]{String.class, Integer.TYPE});
        }

        public String get(final String key) {
            // If the reflective call fails, the initial value is returned instead of null.
            String value = "";
            try {
                value = (String) mGetMethod.invoke(mSystemPropertiesObj, key);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return value;
        }

        public int getInt(final String key, final int defaultValue) {
            int value = defaultValue;
            try {
                // The boxed Integer result is unboxed by the cast. If the call fails, the caller's
                // defaultValue is returned.
                value = (int) mGetIntMethod.invoke(mSystemPropertiesObj, key, defaultValue);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            return value;
        }
    }
}
