package ru.valvonex.utils;

import android.content.Context;
import android.widget.Toast;

/** Messages for the developer shown on screen. */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static void toastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
