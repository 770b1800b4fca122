package ru.valvonex.player.error;

import android.media.MediaPlayer;

/** The "extra" codes of MediaPlayer errors that the player reports by name. */
public final class MediaErrorExtraCodes {

    public enum MediaErrorExtras {
        IO("MEDIA_ERROR_IO", MediaPlayer.MEDIA_ERROR_IO),
        MALFORMED("MEDIA_ERROR_MALFORMED", MediaPlayer.MEDIA_ERROR_MALFORMED),
        UNSUPPORTED("MEDIA_ERROR_UNSUPPORTED", MediaPlayer.MEDIA_ERROR_UNSUPPORTED),
        TIMED_OUT("MEDIA_ERROR_TIMED_OUT", MediaPlayer.MEDIA_ERROR_TIMED_OUT),
        SYSTEM("MEDIA_ERROR_SYSTEM", -2147483648);

        public final String ErrorText;
        public final int ExtraCode;

        MediaErrorExtras(String errorText, int extraCode) {
            ErrorText = errorText;
            ExtraCode = extraCode;
        }
    }

    private MediaErrorExtraCodes() {
    }

    /**
     * Negative extras that are none of the named ones come from the decoder (vendor codec codes).
     */
    public static boolean isMediaCodecErrorExtra(int extra) {
        if (extra >= 0) {
            return false;
        }
        for (MediaErrorExtras known : MediaErrorExtras.values()) {
            if (known.ExtraCode == extra) {
                return false;
            }
        }
        return true;
    }
}
