package ru.telvolin.music.utils

import java.security.MessageDigest

object SecurityUtils {

    /** The MD5 digest of the text's UTF-8 bytes, as 32 lowercase hex digits. */
    @JvmStatic
    fun toHexMD5(text: String): String =
        MessageDigest.getInstance("MD5")
            .digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
