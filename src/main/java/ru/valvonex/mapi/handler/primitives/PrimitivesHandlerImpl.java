/*
 * Adds int, boolean and int-array values to a RequestBuilder. The plain handle variants treat -1
 * as "not set" and skip it, while the handleNullable variants add every value.
 */
package ru.valvonex.mapi.handler.primitives;

import ru.valvonex.mapi.handler.base.PrimitivesHandler;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.utils.ArrayUtils;

public class PrimitivesHandlerImpl implements PrimitivesHandler {
    @Override
    public void handle(RequestBuilder sb, String name, int value) {
        if (value != -1) {
            sb.putParam(name, value);
        }
    }

    @Override
    public void handleNullable(RequestBuilder sb, String name, int value) {
        sb.putParam(name, value);
    }

    @Override
    public void handle(RequestBuilder sb, String name, boolean value) {
        sb.putParam(name, value);
    }

    @Override
    public void handleNullable(RequestBuilder sb, String name, int[] ids) {
        if (!ArrayUtils.isEmpty(ids)) {
            for (int i : ids) {
                sb.putParam(name, i);
            }
        }
    }

    /**
     * Each element is put under the same name. For {3, -1, 5} this adds 3 and 5, while
     * handleNullable would add all three. Null or empty arrays add nothing.
     */
    @Override
    public void handle(RequestBuilder sb, String name, int[] ids) {
        if (!ArrayUtils.isEmpty(ids)) {
            for (int i : ids) {
                if (i == -1) {//skip calling next
                    continue;
                }
                sb.putParam(name, i);
            }
        }
    }
}
