package ru.telvolin.mtstv.remoteresources.api;

import androidx.annotation.StringRes;

/**
 * Brand texts and links that the remote config can override, with the bundled resources as
 * fallback.
 */
public interface ResourcesDelegate {

    String getBrandName();

    String getBrandEmail();

    String getSupportUrl();

    /** Text of the user-agreement change notice, null when there is none. */
    String getUserAgreementChangeText();

    /** The user-agreement change text, again each time the remote resources are loaded. */
    kotlinx.coroutines.flow.Flow<String> statePopupBannerDescription();

    /** Downloads the brand resources (logos, animations) named by the remote config. */
    void loadRemoteResources();

    String getString(@StringRes int id);
}
