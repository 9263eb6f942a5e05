package com.valbetor.baselibrary.utils

import java.security.MessageDigest

/**
 * MD5 of a password as lowercase hex; the server keeps only this form.
 */
object Md5Util {

    fun MD5Sign(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
