// Stand-in for the SDK's native library loader. The native key library is not shipped, so a
// failed load is reported; calling its native methods then throws UnsatisfiedLinkError.
package ru.valvonex.tools.jni;

import android.content.Context;

import ru.valvonex.utils.Assert;

public final class LibraryLoader {

    private LibraryLoader() {
    }

    /** Loads the library once; true when it is available. */
    public static synchronized boolean load(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Assert.nonFatal(new Error("native library " + name + " is not available", e));
            return false;
        }
    }
}
