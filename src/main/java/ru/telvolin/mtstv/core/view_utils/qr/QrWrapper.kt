package ru.telvolin.mtstv.core.view_utils.qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * QR codes as bitmaps: dark modules in [Color.BLACK] (or the given colour) on the background
 * colour. The "default compatible" codes use the medium error correction that every phone reads.
 */
object QrWrapper {

    private const val DEFAULT_SIZE = 400

    /** A [size] x [size] code of [text] with a quiet zone of [padding] modules. */
    @JvmStatic
    fun generateDefaultCompatibleQrAsBitmap(
        size: Int,
        padding: Int,
        text: String,
        backgroundColor: Int = Color.WHITE
    ): Bitmap = encode(text, size, size, padding, Color.BLACK, backgroundColor)

    @JvmStatic
    fun generateDefaultCompatibleQrAsBitmap(
        url: String,
        size: Int = DEFAULT_SIZE,
        backgroundColor: Int = Color.WHITE
    ): Bitmap = encode(url, size, size, 0, Color.BLACK, backgroundColor)

    @JvmStatic
    fun generateDefaultCompatibleQrAsBitmap(widthAndHeight: Int, input: String): Bitmap =
        encode(input, widthAndHeight, widthAndHeight, 0, Color.BLACK, Color.WHITE)

    /**
     * A code of [content] with a quiet zone of [margin] modules; a [height] of 0 makes it square.
     * [color] paints the dark modules; the light ones are [backgroundColor].
     */
    @JvmStatic
    fun getQrBitmap(
        content: String,
        width: Int,
        margin: Int = 0,
        height: Int = 0,
        color: Int = Color.BLACK,
        backgroundColor: Int = Color.TRANSPARENT
    ): Bitmap = encode(content, width, if (height > 0) height else width, margin, color, backgroundColor)

    private fun encode(text: String, width: Int, height: Int, margin: Int, color: Int, background: Int): Bitmap {
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to margin,
            EncodeHintType.CHARACTER_SET to "UTF-8",
        )
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints)
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                pixels[y * w + x] = if (matrix[x, y]) color else background
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }
}
