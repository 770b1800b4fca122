/*
 * Maps a download error type to a localized message through the resource wrapper.
 */
package ru.valvonex.modelutils;

import atv.version.mts.R;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.tools.StringResourceWrapper;

public class DownloadErrorTypeMessages {

    /**
     * Returns an empty string when either argument is null or the type is NONE.
     * OUT_OF_FREE_SPACE_ERROR and LOCAL_FILES_NOT_FOUND share the space message, and any unlisted
     * value gets the unknown-error text.
     */
    public static String getError(StringResourceWrapper resourceWrapper, DownloadErrorType type) {
        String errorText = "";
        if (type != null && resourceWrapper != null) {
            int resId;
            switch (type) {
                case OUT_OF_FREE_SPACE_ERROR:
                case LOCAL_FILES_NOT_FOUND:
                    resId = R.string.downloads_error_space;
                    break;
                case NETWORK_ERROR:
                    resId = R.string.downloads_error_network;
                    break;
                case WIFI_ONLY_ERROR:
                    resId = R.string.downloads_error_only_wifi;
                    break;
                case NONE:
                    resId = 0;
                    break;
                default:
                    resId = R.string.downloads_error_unknown;
            }
            // Zero marks NONE, for which no resource is read.
            if (resId != 0) {
                errorText = resourceWrapper.getString(resId);
            }
        }
        return errorText;
    }

}
