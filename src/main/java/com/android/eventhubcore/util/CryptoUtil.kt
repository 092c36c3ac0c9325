package com.android.eventhubcore.util

import android.util.Base64
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object CryptoUtil {

    /**
     * A fresh 16-byte IV: the bits of a random UUID.
     */
    fun getIVKeyUUID(): ByteArray {
        val uuid = UUID.randomUUID()
        return ByteBuffer.allocate(16)
            .putLong(uuid.mostSignificantBits)
            .putLong(uuid.leastSignificantBits)
            .array()
    }

    /**
     * AES-256-CBC with PKCS#5 padding, keyed by the SHA-256 of secretKey; returns the Base64
     * (no wrap) of the ciphertext.
     */
    fun encrypt(data: String, secretKey: String, iv: ByteArray): ByteArray {
        val key = MessageDigest.getInstance("SHA-256").digest(secretKey.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return Base64.encode(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
