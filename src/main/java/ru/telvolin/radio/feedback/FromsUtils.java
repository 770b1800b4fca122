/*
 * Builds the "from" label sent with feedback, of the form sdkradio-<idForFrom>-<suffix>. For
 * example, "rock" and "main" give "sdkradio-rock-main".
 */
package ru.telvolin.radio.feedback;

import androidx.annotation.NonNull;

public class FromsUtils {
    @NonNull
    public static String buildAdFrom(@NonNull String idForFrom, @NonNull String activity) {
        return buildFeedbackFrom(idForFrom, activity);
    }

    @NonNull
    public static String buildFeedbackFrom(@NonNull String idForFrom, @NonNull String suffix) {
        return "sdkradio-" + idForFrom + "-" + suffix;
    }
}
