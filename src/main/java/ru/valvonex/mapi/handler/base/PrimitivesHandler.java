package ru.valvonex.mapi.handler.base;

import ru.valvonex.mapi.handler.ParameterHandler;
import ru.valvonex.model.api.RequestBuilder;

/** Writes int, flag and int-array parameters; the nullable forms also send the "not set" value -1. */
public interface PrimitivesHandler extends ParameterHandler {

    void handle(RequestBuilder sb, String name, int value);

    void handleNullable(RequestBuilder sb, String name, int value);

    void handle(RequestBuilder sb, String name, boolean value);

    void handleNullable(RequestBuilder sb, String name, int[] ids);

    void handle(RequestBuilder sb, String name, int[] ids);
}
