package ru.valvonex.mapi.handler.base;

import ru.valvonex.mapi.handler.ParameterHandler;
import ru.valvonex.model.api.RequestBuilder;

/** Writes a parameter whose value is an object. */
public interface ReferencesHandler extends ParameterHandler {

    <T> void handle(RequestBuilder sb, String name, T value);
}
