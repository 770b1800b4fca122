/*
 * Holds a login string plus a login type that setRequiredLoginType turns from the enum into the
 * text "email" or "phone".
 */
package ru.valvonex.models.user;

public class ValidateLoginData {

    private static final String EXPECTED_TYPE_EMAIL = "email";
    private static final String EXPECTED_TYPE_PHONE = "phone";

    private String mLogin;
    private String mLoginType;

    public enum RequiredLoginType {
        EMAIL, PHONE
    }

    public String getLogin() {
        return mLogin;
    }

    public void setLogin(String login) {
        mLogin = login;
    }

    /**
     * A null argument throws NullPointerException from the enum switch, and mLoginType stays null
     * until this is called.
     */
    public void setRequiredLoginType(RequiredLoginType loginType) {
        switch (loginType) {
            case EMAIL:
                mLoginType = EXPECTED_TYPE_EMAIL;
                break;
            case PHONE:
                mLoginType = EXPECTED_TYPE_PHONE;
                break;
            default:
                break;
        }
    }

    public String getLoginType() {
        return mLoginType;
    }

}
