/*
 * Lists log destinations, each carrying a token string that getToken returns; getDefault returns
 * ALL whichever constant it is called on.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum LogMode implements TokenizedEnum<LogMode> {
    ALL("all"), LOGCAT("logcat"), MAPI("mapi");
    public final String Token;

    @Override
    public LogMode getDefault() {
        return ALL;
    }

    LogMode(String token) {
        Token = token;
    }

    @Override
    public String getToken() {
        return Token;
    }
}
