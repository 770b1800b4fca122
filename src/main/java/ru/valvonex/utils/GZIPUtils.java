package ru.valvonex.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GZIPUtils {

    private static final int BUFFER_SIZE = 4096;

    private GZIPUtils() {}


    /**
     * Encodes with the platform default charset. decompress decodes with the same default, so a
     * string round trip only holds when both sides share that charset.
     */
    private static byte[] compress(String str) throws IOException {
        return compressBytes(str.getBytes());
    }

    /**
     * Запаковывает массив байт в формат gzip
     *
     * @param bytes байты для запаковки
     * @return запакованные в gzip байты
     * @throws IOException
     */
    public static byte[] compressBytes(byte[] bytes) throws IOException {
        // The input length is only a starting capacity. The stream grows when the gzip output is
        // larger, as it is for short or incompressible input.
        final FasterByteArrayOutputStream outputBytes = new FasterByteArrayOutputStream(bytes.length);
        try {
            OutputStream gzipOutputStream = null;
            try {
                gzipOutputStream = new GZIPOutputStream(outputBytes);
                gzipOutputStream.write(bytes);
            } finally {
                if (gzipOutputStream != null) {
                    try {
                        // Closing finishes the deflater and writes the gzip trailer, so the bytes
                        // are complete only after this close.
                        gzipOutputStream.close();
                    } catch (IOException e) {
                        // TODO как-то можно в этом случае поступить?
                    }
                }
            }
            // Read only after the inner finally has closed the gzip stream, so the trailer is
            // included.
            return outputBytes.toByteArray();
        } finally {
            try {
                outputBytes.close();
            } catch (IOException e) {
                // TODO как-то можно в этом случае поступить?
            }
        }
    }

    /**
     * Запаковывает строку в формат gzip
     *
     * @param str строка для запаковки
     * @return запакованная в gzip строка
     * @throws IOException
     */
    public static String compressString(String str) throws IOException {
        // Base64 lets the binary gzip output travel as a String. decompressString reverses both
        // steps.
        return Base64.encode(compress(str));
    }

    private static String decompress(byte[] compressed) throws IOException {
        // Байты собираются целиком, чтобы многобайтовые символы не разрывались на границе буфера
        final FasterByteArrayOutputStream output = new FasterByteArrayOutputStream(compressed.length);
        final FasterByteArrayInputStream byteInputStream = new FasterByteArrayInputStream(compressed);
        try {
            // The constructor already reads and checks the gzip header, so input that is not gzip
            // fails with IOException here, before the loop.
            final GZIPInputStream gzipInputStream = new GZIPInputStream(byteInputStream);
            try {
                final byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = gzipInputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                gzipInputStream.close();
            }
        } finally {
            byteInputStream.close();
        }
        return new String(output.toByteArray());
    }

    /**
     * Распаковывает массив байт в формате gzip
     *
     * @param compressed запакованный в gzip массив байт
     * @return распакованные из gzip байты
     * @throws IOException
     */
    public static byte[] decompressBytes(byte[] compressed) throws IOException {
        // Decompressed data is usually larger than its input, so this starting capacity is
        // expected to grow.
        final FasterByteArrayOutputStream output = new FasterByteArrayOutputStream(compressed.length);
        try {
            FasterByteArrayInputStream byteInputStream = null;
            GZIPInputStream gzipInputStream = null;
            try {
                byteInputStream = new FasterByteArrayInputStream(compressed);
                gzipInputStream = new GZIPInputStream(byteInputStream);
                final byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = gzipInputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                gzipInputStream.close();
            } finally {
                if (byteInputStream != null) {
                    byteInputStream.close();
                }
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
            }
            return output.toByteArray();
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                // TODO как-то можно в этом случае поступить?
            }
        }
    }

    /**
     * Распаковывает строку в формате gzip, закодированную при помощи {@link Base64}
     *
     * @param str строка для распаковки
     * @return распакованная из gzip строка
     * @throws IOException
     */
    public static String decompressString(String str) throws Base64DecoderException, IOException {
        return decompress(Base64.decode(str));
    }
}
