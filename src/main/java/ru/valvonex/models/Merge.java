package ru.valvonex.models;

/**
 * The two sessions a user merge joins: the session of the current account and the session of
 * the account merged into it.
 */
public class Merge {

    private final String mSession;
    private final String mRightSession;

    public Merge(String session, String rightSession) {
        mSession = session;
        mRightSession = rightSession;
    }

    public String getSession() {
        return mSession;
    }

    public String getRightSession() {
        return mRightSession;
    }
}
