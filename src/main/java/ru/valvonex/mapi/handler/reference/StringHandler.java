package ru.valvonex.mapi.handler.reference;

import android.text.TextUtils;

import ru.valvonex.mapi.handler.base.ReferencesHandler;
import ru.valvonex.model.api.RequestBuilder;

/** Sends the value's text; a null or empty value leaves the parameter out. */
public class StringHandler implements ReferencesHandler {

    @Override
    public <T> void handle(RequestBuilder sb, String name, T value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            sb.putParam(name, value.toString());
        }
    }
}
