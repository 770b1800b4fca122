package ru.valvonex.modelutils;

import android.net.Uri;

/**
 * Reads the parameters of every opened deeplink that are not about what to open (test switches
 * and the like); registered with UrlSchemeHelper.registerParameterHandler.
 */
public interface CommonParametersHandler {

    void handle(Uri uri);
}
