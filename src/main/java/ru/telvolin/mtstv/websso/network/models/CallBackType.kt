/*
 * Callback kinds in the SSO exchange; Gson reads and writes each one by its annotated name.
 */
package ru.telvolin.mtstv.websso.network.models

import com.google.gson.annotations.SerializedName

enum class CallBackType {
    @SerializedName("NameCallback")
    NAME_CALLBACK,
    @SerializedName("PasswordCallback")
    PASSWORD_CALLBACK,
    @SerializedName("ConfirmationCallback")
    CONFIRMATION_CALLBACK,
    @SerializedName("TextOutputCallback")
    TEXT_OUTPUT_CALLBACK,
}
