/*
 * Parses a fixed download-info JSON with DownloadInfoParser and checks each entry's codec,
 * bitrate, gain and address.
 */
package atv.version.mts

import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.telvolin.music.data.audio.Codec
import ru.telvolin.music.data.parser.AbstractJsonReader
import ru.telvolin.music.data.parser.jsonParsers.DownloadInfoParser

/** A track's download info, as the music service lists it, is read into the ways to download it. */
class MusicDownloadInfoTest {

    @Test
    fun readsEachWayToDownloadSkippingUnknownKeys() {
        // The invocationInfo block and the direct and preview keys, with their nested object and
        // array, are not read and must be skipped.
        val json = """{"invocationInfo": {"hostname": "h", "req-id": "r", "exec-duration-millis": "1"}, "result": [
            {"codec": "mp3", "direct": false, "bitrateInKbps": 320, "gain": false,
             "preview": {"start": 0, "end": [30]}, "downloadInfoUrl": "https://storage.example/get-mp3/1"},
            {"codec": "AAC", "bitrateInKbps": 64, "gain": true, "downloadInfoUrl": "no address"}
        ]}"""

        val info = DownloadInfoParser().parse(AbstractJsonReader.of(StringReader(json))).info

        assertEquals(2, info.size)
        assertEquals(Codec.MP3, info[0].codec)
        assertEquals(320, info[0].bitrate)
        assertEquals("https://storage.example/get-mp3/1", info[0].downloadInfoUrl.toString())
        // The codec "AAC" in upper case still maps to Codec.AAC.
        assertEquals(Codec.AAC, info[1].codec)
        assertEquals(64, info[1].bitrate)
        assertEquals(true, info[1].gain)
        // A downloadInfoUrl that is not an address reads as null, yet its entry is kept, so the
        // count stays 2.
        assertNull(info[1].downloadInfoUrl)
    }
}
