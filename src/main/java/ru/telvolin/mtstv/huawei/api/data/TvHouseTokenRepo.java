/*
 * Getters and setters for the TV house session: access and refresh tokens, saved login
 * credentials, and a flag for whether a set-top box was added.
 */
package ru.telvolin.mtstv.huawei.api.data;

/** Stored TVH session credentials. */
public interface TvHouseTokenRepo {

    String getToken();

    String getRefreshToken();

    void saveToken(String token);

    void saveRefreshToken(String refreshToken);

    void saveUsername(String username);

    void savePassword(String password);

    boolean isStbDeviceAdded();

    void resetStbDeviceAdded();
}
