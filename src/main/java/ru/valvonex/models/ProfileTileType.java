/*
 * Lists profile screen tiles, each serialized with its constant name as the token. getDefault
 * returns the first declared constant, MAIN, so reordering the constants changes the default.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum  ProfileTileType implements TokenizedEnum<ProfileTileType> {
    MAIN,
    PURCHASES,
    RECEIPTS,
    WATCH_LATER,
    HISTORY,
    PAYMENT_METHODS,
    LOGIN_BY_CODE,
    SETTINGS,
    HELP,
    ABOUT,
    DEVELOPER,
    UIKIT_PREVIEWER,
    FUND;

    @Override
    public String getToken() {
        return name();
    }

    @Override
    public ProfileTileType getDefault() {
        return ProfileTileType.values()[0];
    }
}
