/*
 * Carries the caller's IP, country, anonymity flag, server timestamp and app versions, all mapped
 * from JSON keys, and serves the versions through IAppVersionHolder. The developer version is not
 * mapped; it comes only from setDeveloperAppVersion.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.IAppVersionHolder;

public final class WhoAmI extends BaseValue implements IAppVersionHolder {

    @Value(jsonKey = IP)
    public String ip;

    @Value(jsonKey = COUNTRY_CODE)
    public String country_code;

    @Value(jsonKey = COUNTRY_NAME)
    public String country_name;

    @Value(jsonKey = IS_ANONYMOUS)
    public boolean isAnonymous;

    /**
     * Actual version of application.
     */
    @Value(jsonKey = ACTUAL_APP_VERSION)
    public int actual_app_version;


    @Override
    public int getActualAppVersion() {
        return actual_app_version;
    }

    /**
     * Null until setDeveloperAppVersion is called; the getter returns it as is, so callers must
     * allow for null.
     */
    private Integer mDeveloperAppVersion;

    @Override
    public Integer getDeveloperAppVersion() {
        return mDeveloperAppVersion;
    }

    /**
     * Actual version of Kids application.
     */
    @Value(jsonKey = KIDS_APP_VERSION)
    public Integer kids_app_version;

    private static final String ACTUAL_APP_VERSION = "actual_app_version";
    private static final String KIDS_APP_VERSION = "kids_app_version";

    /**
     * Current timestamp.
     */
    @Value(jsonKey = TIMESTAMP)
    public String timestamp;

    public void setDeveloperAppVersion(Integer developerAppVersion) {
        this.mDeveloperAppVersion = developerAppVersion;
    }

    /**
     * May return null, since kids_app_version is a boxed Integer that stays null unless it is
     * assigned.
     */
    @Override
    public Integer getKidsAppVersion() {
        return kids_app_version;
    }


    /**
     * Kids application version if known, otherwise the actual application version.
     */
    public int getAppVersionForChildrenFeatures() {
        // Falls back when no kids version is set: with kids_app_version null and
        // actual_app_version 120 it returns 120; with kids_app_version 95 it unboxes and returns
        // 95.
        return (kids_app_version == null) ? actual_app_version : kids_app_version;
    }

    private static final String IP = "ip";

    private static final String COUNTRY_CODE = "country_code";

    private static final String COUNTRY_NAME = "country_name";

    private static final String TIMESTAMP = "timestamp";


    private static final String IS_ANONYMOUS = "is_anonymous";


}
