package ru.valvonex.tools.jni;

/** Names of the native libraries the SDK loads. */
public final class NativeLibrary {

    /** Name of the native library that derives the key-wrapping key. */
    public static final String NATIVE_KEYS_LIB = "keys";

    private NativeLibrary() {
    }
}
