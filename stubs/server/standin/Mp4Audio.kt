package standin

/**
 * The stand-in's media: one audio track (AAC-LC, mono, [RATE] Hz) in fragmented MP4 (ISO BMFF), its header and its
 * segments of [SEGMENT_FRAMES] silent frames (8 seconds) made when asked, and the DASH representation that names them.
 * The films (VodStandIn) and the live channels (LiveTvStandIn) are served with it.
 */
internal object Mp4Audio {
    /** The media's sample rate (Hz) and the AAC frames (1024 samples each) of a segment. */
    const val RATE = 48000
    const val SEGMENT_FRAMES = 375

    /** A segment's length in milliseconds. */
    const val SEGMENT_MS = SEGMENT_FRAMES * 1024 * 1000L / RATE

    /** The DASH representation of the track: its header at <[path]>/init.mp4, segment n at <[path]>/n.m4s from 0. */
    fun representation(path: String) = """<Representation id="audio" codecs="mp4a.40.2" bandwidth="${RATE / 1024 * 32}" audioSamplingRate="$RATE">
                <AudioChannelConfiguration schemeIdUri="urn:mpeg:dash:23003:3:audio_channel_configuration:2011" value="1"/>
                <SegmentTemplate timescale="$RATE" duration="${SEGMENT_FRAMES * 1024}" startNumber="0" initialization="$path/init.mp4" media="$path/${'$'}Number${'$'}.m4s"/>
              </Representation>"""

    /** A silent AAC-LC frame: one mono channel element with no scale factor bands, then the end element. */
    private val SILENT_FRAME = byteArrayOf(0, 0, 0, 7)

    /** The track's header: file type, then the movie with its one audio track and its fragment defaults. */
    fun init(): ByteArray = box("ftyp", ascii("iso6"), int(0), ascii("iso6"), ascii("dash")) + box(
        "moov",
        box("mvhd", int(0), int(0), int(0), int(1000), int(0), int(0x00010000), short(0x0100), ByteArray(10), MATRIX, ByteArray(24), int(2)),
        box(
            "trak",
            box("tkhd", int(3), int(0), int(0), int(1), int(0), int(0), ByteArray(8), short(0), short(0), short(0x0100), short(0), MATRIX, int(0), int(0)),
            box(
                "mdia",
                box("mdhd", int(0), int(0), int(0), int(RATE), int(0), short(0x55C4), short(0)),
                box("hdlr", int(0), int(0), ascii("soun"), ByteArray(12), ascii("SoundHandler"), ByteArray(1)),
                box(
                    "minf",
                    box("smhd", int(0), int(0)),
                    box("dinf", box("dref", int(0), int(1), box("url ", int(1)))),
                    box(
                        "stbl",
                        box("stsd", int(0), int(1), box("mp4a", ByteArray(6), short(1), ByteArray(8), short(1), short(16), int(0), int(RATE shl 16), esds())),
                        box("stts", int(0), int(0)), box("stsc", int(0), int(0)), box("stsz", int(0), int(0), int(0)), box("stco", int(0), int(0)),
                    ),
                ),
            ),
        ),
        box("mvex", box("trex", int(0), int(1), int(1), int(0), int(0), int(0))),
    )

    /** Segment [n]: a fragment of [SEGMENT_FRAMES] frames from its decode time, then their data. */
    fun segment(n: Long): ByteArray {
        fun moof(dataOffset: Int) = box(
            "moof",
            box("mfhd", int(0), int((n + 1).toInt())),
            box(
                "traf",
                box("tfhd", int(0x020018), int(1), int(1024), int(SILENT_FRAME.size)),
                box("tfdt", int(0x01000000), long(n * SEGMENT_FRAMES * 1024)),
                box("trun", int(1), int(SEGMENT_FRAMES), int(dataOffset)),
            ),
        )
        val moof = moof(moof(0).size + 8)
        return moof + box("mdat", *Array(SEGMENT_FRAMES) { SILENT_FRAME })
    }

    /** The elementary stream descriptor: AAC-LC (object type 2), 48 kHz (index 3), one channel. */
    private fun esds() = box(
        "esds", int(0),
        descriptor(3, short(1), byteArrayOf(0), descriptor(4, byteArrayOf(0x40, 0x15, 0, 0, 0), int(0), int(0), descriptor(5, byteArrayOf(0x11, 0x88.toByte()))), descriptor(6, byteArrayOf(2))),
    )

    private fun descriptor(tag: Int, vararg parts: ByteArray): ByteArray = concat(parts).let { byteArrayOf(tag.toByte(), it.size.toByte()) + it }

    private fun box(type: String, vararg parts: ByteArray): ByteArray = concat(parts).let { int(it.size + 8) + ascii(type) + it }

    private fun concat(parts: Array<out ByteArray>) = parts.fold(ByteArray(0)) { all, part -> all + part }

    private fun ascii(text: String) = text.toByteArray(Charsets.US_ASCII)

    private fun short(value: Int) = byteArrayOf((value shr 8).toByte(), value.toByte())

    private fun int(value: Int) = java.nio.ByteBuffer.allocate(4).putInt(value).array()

    private fun long(value: Long) = java.nio.ByteBuffer.allocate(8).putLong(value).array()

    private val MATRIX = intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).fold(ByteArray(0)) { all, v -> all + int(v) }
}
