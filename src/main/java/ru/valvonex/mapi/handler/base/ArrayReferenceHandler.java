package ru.valvonex.mapi.handler.base;

import ru.valvonex.mapi.handler.ParameterHandler;
import ru.valvonex.model.api.RequestBuilder;

/** Writes a parameter once for each object of an array. */
public interface ArrayReferenceHandler extends ParameterHandler {

    <T> void handle(RequestBuilder sb, String name, T[] values);
}
