/*
 * Supplies the base endpoints and protocol strings that the API clients use. Most values are fixed
 * literals. The proxy and public endpoints are built from domains read from the client config on
 * every call, with nothing cached. Every getter can be overridden, and the derived getters call
 * the overridable ones, so overriding getPublicDomain changes all three public endpoints.
 */
package ru.telvolin.music.api.url;

import androidx.annotation.NonNull;

import okhttp3.HttpUrl;

import ru.telvolin.music.CoreLib;

public abstract class Urlich {

    public String getApiEndpoint() {
        return "https://api.music.yandex.net/";
    }

    public String getMtsApiEndpoint() {
        return "https://music.yandex.ru/";
    }

    public String getCashbackApiEndpoint() {
        return "https://api.operator.example/Cashback-customer-api/4.5/";
    }

    public String getPaymentTypeCashbackApiEndpoint() {
        return "https://payments.operator.example/";
    }

    public String getStorageProtocol() {
        return "https";
    }

    public String getStorageProxyProtocol() {
        return "http";
    }

    public String getImageProxyProtocol() {
        return "http";
    }

    public String getGoodokUrl() {
        return "https://music-api.streaming.example/goodok-proxy/goodok/";
    }


    @NonNull
    public HttpUrl getProfileUrl() {
        // The literal is a valid URL, so parse returns a non-null HttpUrl here, which matches the
        // NonNull contract.
        return HttpUrl.parse("https://login.operator.example/");
    }

    public String getProxyDomain() {
        return CoreLib.INSTANCE.provideClientConfig().getProxyDomain();
    }

    public String getProxyEndpoint() {
        return "http://" + getProxyDomain();
    }

    public String getPublicDomain() {
        return CoreLib.INSTANCE.provideClientConfig().getPublicDomain();
    }

    public String getPublicEndpoint() {
        return "https://" + getPublicDomain();
    }

    public String getPublicEndpointForHttp() {
        return "http://" + getPublicDomain();
    }

    public String getPublicSearchEndpoint() {
        return getPublicEndpoint() + "/search?text=";
    }
}
