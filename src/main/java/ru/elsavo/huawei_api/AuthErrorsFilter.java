package ru.elsavo.huawei_api;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import retrofit2.HttpException;

/**
 * Which errors of the login chain are worth another try: lost or failed connections and server
 * faults (HTTP 5xx). Rejections of the sign-in itself are not retried.
 */
public final class AuthErrorsFilter implements Function1<Throwable, Boolean> {

    @Override
    public Boolean invoke(Throwable error) {
        if (error instanceof IOException) return true;
        if (error instanceof HttpException) return ((HttpException) error).code() >= 500;
        Throwable cause = error.getCause();
        return cause != null && cause != error && invoke(cause);
    }
}
