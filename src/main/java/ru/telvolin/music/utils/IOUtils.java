package ru.telvolin.music.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import timber.log.Timber;

/** Stream helpers: closing without failing, and writing data as a one-entry zip file. */
public final class IOUtils {

    private IOUtils() {
    }

    /** Closes the stream if there is one; a failure to close is ignored. */
    public static void closeSilently(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do with a stream that can't be closed
        }
    }

    /** Writes [data] into [zipFile] as its only entry, named [entryName]; an existing file is replaced. */
    public static void zipData(@NonNull File zipFile, @NonNull String entryName, @NonNull byte[] data) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(data);
            zip.closeEntry();
        }
    }

    /** Creates the empty file and its missing parent folders; a failure is logged. */
    public static void createFile(@NonNull File file) {
        try {
            final File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("can't create " + parent);
            }
            file.createNewFile();
        } catch (IOException e) {
            Timber.e(e, "can't create %s", file);
        }
    }
}
