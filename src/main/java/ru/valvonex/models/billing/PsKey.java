/*
 * Lists the payment-system keys, each bound to the string token that getToken returns.
 * PurchaseOption.getPaymentOptions(PsKey) matches these constants against each payment option's
 * ps_key when it gathers external payment options.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum PsKey implements TokenizedEnum<PsKey> {
    IVI("ivi"),
    CARDS("cards"),
    MEGAFON("megafon"),
    MTS("mts"),
    BEELINE("beeline"),
    TELE2("tele2"),
    YOTA("yota"),
    ROSTELECOM("rostelecom"),
    SMARTS("smarts"),
    MOTIV("motiv"),
    YANDEX("yandex"),
    QIWI("qiwi"),
    IOS("ios"),
    ANDROID("android"),
    MTS_TARIFF_OPTION("mtstariffoption"),
    MTS_TARIFISCHE("mts_huge_tariff"),
    MTS_TARIFF_OPTION1("mtstariffoption1"),
    MTS_ALL_MTS("allmts"),
    MTS_UNLIM_OPTION("mtsunlimoption"),
    MTS_CASHBACK("mtscashback"),
    MTS_NOT_TARIFF("mts_not_tariff"),
    DOMRU("domru")
    ;

    /**
     * Assigned once in the constructor and public, so callers can read it directly as well as
     * through getToken.
     */
    public final String Token;

    PsKey(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
