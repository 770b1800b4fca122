package ru.valvonex.tools;

import java.net.HttpURLConnection;
import java.net.URL;

import ru.valvonex.logging.L;
import ru.valvonex.utils.ThreadUtils;

/** Asks a server for the size of a file (HEAD request, Content-Length) off the main thread. */
public final class UrlDataSizeGetter {

    public interface OnSizeListener {
        /** The size in bytes; -1 when the server does not tell it or cannot be reached. */
        void onSize(long size);
    }

    private UrlDataSizeGetter() {
    }

    public static void getSize(final String url, final OnSizeListener listener) {
        ThreadUtils.runOnWorker(() -> {
            long size = -1L;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("HEAD");
                size = connection.getContentLengthLong();
            } catch (Exception e) {
                L.e(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            listener.onSize(size);
        });
    }
}
