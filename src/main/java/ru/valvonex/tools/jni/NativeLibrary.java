// Stand-in for the SDK's native library names (the native key library itself is not available).
package ru.valvonex.tools.jni;

public final class NativeLibrary {

    /** Name of the native library that derives the key-wrapping key. */
    public static final String NATIVE_KEYS_LIB = "keys";

    private NativeLibrary() {
    }
}
