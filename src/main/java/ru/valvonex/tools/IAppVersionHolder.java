package ru.valvonex.tools;

/** The app versions the server answered with: the actual one, and the developer and kids ones when set. */
public interface IAppVersionHolder {
    int getActualAppVersion();

    Integer getDeveloperAppVersion();

    Integer getKidsAppVersion();
}
