/*
 * Supplies fixed build settings through the interface getters: a device type string, three base
 * address strings and a client id. The constructor assigns all of them, and the getters return
 * them unchanged.
 */
package ru.elsavo.huawei_api;

import ru.telvolin.mtstv.huawei.api.HuaweiBuildConfigProvider;

public final class HuaweiBuildConfigProviderImpl implements HuaweiBuildConfigProvider {
    public final String deviceType;
    public final String baseVpsUrl;
    public final String baseWebSsoUrl;
    public final String baseWebSsoClientId;
    public final String baseMgwUrl;

    /**
     * Every field is final and assigned only here, so each getter returns the same string on every
     * call. Changing a setting means editing this constructor.
     */
    public HuaweiBuildConfigProviderImpl() {
        deviceType = "ANDROIDTV_WIDEVINE_VMX_v2";
        baseVpsUrl = "https://payments.example/api/v1/";
        baseWebSsoUrl = "login.example";
        baseWebSsoClientId = "CLIENT_ID_PLACEHOLDER";
        baseMgwUrl = "https://gateway.example/";
    }

    @Override public String getDeviceType() { return deviceType; }
    @Override public String getBaseVpsUrl() { return baseVpsUrl; }
    @Override public String getBaseWebSsoUrl() { return baseWebSsoUrl; }
    @Override public String getBaseWebSsoClientId() { return baseWebSsoClientId; }
    @Override public String getBaseMgwUrl() { return baseMgwUrl; }
}
