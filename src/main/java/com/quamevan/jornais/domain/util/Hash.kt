/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the digest as lowercase hexadecimal text.
 */
package com.quamevan.jornais.domain.util

import java.security.MessageDigest

object Hash {

    fun sha256(input: String): String = input.digest(algorithm = HashAlgorithm.SHA256)

    private fun String.digest(algorithm: HashAlgorithm): String =
        this.toByteArray().digest(algorithm)

    private fun ByteArray.digest(algorithm: HashAlgorithm): String {
        val algorithmName = algorithm.value
        val digestedInput = MessageDigest.getInstance(algorithmName).digest(this)
        // Each byte becomes two hex digits, so a negative byte such as -1 gives "ff" and the
        // 32-byte digest yields 64 characters.
        return digestedInput.fold("") { str, bt -> str + "%02x".format(bt) }
    }

    private enum class HashAlgorithm(val value: String) {
        SHA256("SHA-256")
    }

}
