/*
 * Checked exception for a license response that carried no key; the HTTP code, message and URL are
 * folded into the exception message.
 */
package ru.valvonex.player.error;

public class EmptyLicenseKeyException extends Exception {

    public EmptyLicenseKeyException(int responseCode, String responseMessage, String url) {
        super(new StringBuilder().append("empty license key, response code = ").append(responseCode)
                .append(", response message = ").append(responseMessage)
                .append(", url = ").append(url).toString());
    }
}
