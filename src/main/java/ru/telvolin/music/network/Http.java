package ru.telvolin.music.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The HTTP client for downloads (track files and covers); {@link Code} sorts HTTP status codes. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Http {

    final class Code {
        private Code() {
        }

        public static boolean isClientErrorSubtype(int code) {
            return code >= 400 && code < 500;
        }

        public static boolean isServerErrorSubtype(int code) {
            return code >= 500 && code < 600;
        }
    }
}
