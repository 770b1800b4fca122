/*
 * Reads input streams fully into bytes, lines or nothing, writes bytes, and saves HTTP downloads
 * to files. Each read or write method takes a close flag; when it is true, the stream is closed in
 * a finally block even if the read or write throws. Closing goes through safelyClose, which
 * swallows close errors. downloadFile fetches the URL with the shared OkHttp client and passes the
 * response to handleConnection, which writes it to the file through a temporary copy.
 */
package ru.valvonex.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ru.valvonex.tools.OkHttpHolder;

/** Stream reading, writing and closing helpers. */
public final class IoUtils {

    private static final int BUFFER_SIZE = 8192;

    private IoUtils() {
    }

    /**
     * Null is skipped and a failing close is ignored, so this can run in finally blocks without
     * hiding the exception that got there.
     */
    public static void safelyClose(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static ByteArrayOutputStream readByteStream(InputStream in, boolean close) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            final byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        } finally {
            if (close) safelyClose(in);
        }
        return out;
    }

    public static byte[] readBytes(InputStream in, boolean close) throws IOException {
        return readByteStream(in, close).toByteArray();
    }

    /** Reads the stream to its end without keeping the data (so the connection can be reused). */
    public static void readFake(InputStream in, boolean close) throws IOException {
        try {
            final byte[] buffer = new byte[BUFFER_SIZE];
            while (in.read(buffer) != -1) {
                // discarded
            }
        } finally {
            if (close) safelyClose(in);
        }
    }

    /** The stream's lines (UTF-8) joined with the separator. */
    public static String readString(InputStream in, String separator, boolean close) throws IOException {
        return String.join(separator, readStrings(in, close));
    }

    public static List<String> readStrings(InputStream in, boolean close) throws IOException {
        final String text = new String(readBytes(in, close), StandardCharsets.UTF_8);
        final List<String> lines = new ArrayList<>();
        // The pattern accepts both LF and CRLF endings, and the -1 limit keeps trailing empty
        // strings; "a\r\nb\n" splits to [a, b, ""].
        for (String line : text.split("\r?\n", -1)) lines.add(line);
        // Only one trailing empty entry, the one left by a final line break, is dropped. So
        // "a\nb\n" gives [a, b], "a\n\n" gives [a, ""], and an empty stream gives an empty list.
        if (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) lines.remove(lines.size() - 1);
        return lines;
    }

    public static void writeBytes(byte[] bytes, OutputStream out, boolean close) throws IOException {
        try {
            out.write(bytes);
            // Flushing before the optional close ensures buffered output reaches the underlying
            // stream even when close is false.
            out.flush();
        } finally {
            if (close) safelyClose(out);
        }
    }

    /** Rewinds a stream that supports marks; false when it can't. */
    public static boolean tryResetStream(InputStream in) {
        // reset returns to the last mark; a mark-supporting stream that was never marked may throw
        // here, which gives false.
        if (in == null || !in.markSupported()) return false;
        try {
            in.reset();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes a successful response's body to the file; true when it was written. */
    public static boolean handleConnection(File file, Response response) {
        if (file == null || response == null || !response.isSuccessful()) return false;
        final ResponseBody body = response.body();
        if (body == null) return false;
        // The body goes first to a ".tmp" file beside the target and replaces it by renameTo only
        // after the whole copy has finished, so a failed download leaves no partial file at the
        // target path.
        final File tmp = new File(file.getPath() + ".tmp");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            final byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        } catch (IOException e) {
            // A read or write error removes the partial temporary file.
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    /** Downloads the URL into the file; true on success. */
    public static boolean downloadFile(String url, String filename) {
        if (url == null || filename == null) return false;
        // try-with-resources closes the Response and releases its connection. A malformed URL
        // makes Request.Builder throw IllegalArgumentException, which also ends in false.
        try (Response response = OkHttpHolder.sProvider.provide().newCall(new Request.Builder().url(url).build()).execute()) {
            return handleConnection(new File(filename), response);
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
