package zenvabex.core.helper

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object HashUtils {

    /**
     * Generates a SHA-1 hash from a string.
     *
     * @param input The input string to be hashed.
     * @return The SHA-1 hash as a hexadecimal string.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun sha1(input: String): String {
        return hashString("SHA-1", input)
    }

    /**
     * Generates a SHA-256 hash from a string.
     *
     * @param input The input string to be hashed.
     * @return The SHA-256 hash as a hexadecimal string.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun sha256(input: String): String {
        return hashString("SHA-256", input)
    }

    /**
     * Generates a SHA-512 hash from a string.
     *
     * @param input The input string to be hashed.
     * @return The SHA-512 hash as a hexadecimal string.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun sha512(input: String): String {
        return hashString("SHA-512", input)
    }

    /**
     * Generates a hash string from the input string using the specified algorithm.
     *
     * @param algorithm The hash algorithm to use (e.g., "SHA-1", "SHA-256", "SHA-512").
     * @param input The input string to be hashed.
     * @return The hash as an upper-case hexadecimal string.
     */
    @Throws(NoSuchAlgorithmException::class)
    private fun hashString(algorithm: String, input: String): String {
        val hexChars = "0123456789ABCDEF"
        // Input is encoded as UTF-8, so the same text always hashes the same way.
        val bytes = MessageDigest.getInstance(algorithm)
            .digest(input.toByteArray(Charsets.UTF_8))
        // Two hex digits per byte: SHA-256 gives 32 bytes, so 64 characters.
        val result = StringBuilder(bytes.size * 2)
        bytes.forEach {
            val i = it.toInt()
            // toInt sign-extends, so masking with 0x0f keeps the index in 0..15. Byte 0xAF becomes
            // -81, and the masked high nibble is 10, giving "A".
            result.append(hexChars[i shr 4 and 0x0f])
            result.append(hexChars[i and 0x0f])
        }
        return result.toString()
    }
}
