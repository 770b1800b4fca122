package ru.elsavo.huawei_api.data.repo.feedback

import java.io.OutputStream

/** Discards what is written to it and only counts the bytes, to learn a zip's size in advance. */
class LengthOutputStream : OutputStream() {

    private var length = 0L

    fun getLength(): Long = length

    override fun write(b: Int) {
        length++
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        length += len
    }
}
