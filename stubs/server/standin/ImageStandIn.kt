package standin

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Stand-in for the image host of the catalogue's posters, logos, banners and other pictures (not the real service):
 * `images/<name>.png` answers a plain PNG of one solid colour, made when asked, the colour chosen by the name (no art
 * is drawn); the query's `w` and `h` set its size (320x180 unless given). The data's image addresses are [address].
 */
class ImageStandIn : StandInService {

    override fun answer(call: StandInCall): Pair<Int, String>? {
        if (!call.path.startsWith("/images/") || !call.path.endsWith(".png")) return null
        val width = call.query["w"]?.toIntOrNull()?.coerceIn(1, 1920) ?: 320
        val height = call.query["h"]?.toIntOrNull()?.coerceIn(1, 1080) ?: 180
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val colour = COLOURS[Math.floorMod(call.path.hashCode(), COLOURS.size)]
        image.setRGB(0, 0, width, height, IntArray(width * height) { colour }, 0, width)
        call.file = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        call.setResponseHeader("Content-Type", "image/png")
        return 200 to ""
    }

    companion object {
        /** Mid-tone colours, each apart from the app's dark background and light texts. */
        private val COLOURS = intArrayOf(0x3949AB, 0x00897B, 0x8E24AA, 0xC62828, 0x2E7D32, 0xEF6C00, 0x1E88E5, 0x6D4C41)

        /** The address of the image [name] on this server, as a request reached it at [host] (see [hostOf]). */
        fun address(host: String, name: String) = "${host}images/$name.png"
    }
}
