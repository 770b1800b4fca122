package ru.valvonex.mapi.handler.reference;

import ru.valvonex.mapi.handler.base.ArrayReferenceHandler;
import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.model.api.RequestBuilder;

/**
 * Sends each enum constant of the array as its own parameter: the API token of a TokenizedEnum,
 * otherwise the constant's name. Null entries and an empty or null array send nothing.
 */
public class ArrayEnumHandler implements ArrayReferenceHandler {

    @Override
    public <T> void handle(RequestBuilder sb, String name, T[] values) {
        if (values == null) return;
        for (T value : values) {
            if (value instanceof TokenizedEnum) {
                sb.putParam(name, ((TokenizedEnum<?>) value).getToken());
            } else if (value instanceof Enum) {
                sb.putParam(name, ((Enum<?>) value).name());
            }
        }
    }
}
