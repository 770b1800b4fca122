/*
 * An AppException with a fixed message and no cause, built without arguments.
 */
package ru.elsavo.common_api.data.interceptors;

import ru.elsavo.common_api.AppException;

public final class HostLostException extends AppException {
    public HostLostException() {
        super("Host url was lost - need to get it again", null);
    }
}
