/*
 * Derives password hashes with PBKDF2 over HMAC-SHA1. getHash splits the requested length into
 * 20-byte blocks and has encryption compute each block from the password, salt and block index. It
 * joins the blocks and passes the truncated result to a callback as Base64. deriveKey separately
 * uses the platform's PBKDF2WithHmacSHA1 and returns raw bytes.
 */
package com.torrivo.supplygopher.common.utils

import android.util.Base64

import java.io.ByteArrayOutputStream
import java.security.spec.KeySpec

import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.ceil

const val ALGORITHM = "HmacSHA1"
const val UTF_8_FORMAT = "UTF-8"

/**
 * Calls res synchronously on the caller's thread; failures inside the loop surface as
 * RuntimeException and never reach res. Example: hashLength 64 needs ceil(64/20)=4 blocks, or 80
 * bytes, and the first 64 are kept.
 */
fun getHash(password: Password, res: (String) -> Unit) {
    val derivedKey =
        ByteArrayOutputStream(); // this has the functionalities of StringBuffer, ByteArrayOutputStream
    try {
        if (password.hashLength > ((java.lang.Math.pow(
                2.0,
                32.0
            ) - 1) * 20).toInt()
        ) {
            throw IllegalArgumentException("derived key too long");
        } else {
            val blockCount = ceil(password.hashLength / 20.0).toInt()
            for (i in 1..blockCount) {
                // Blocks are numbered from 1 and appended in order; the index is part of the first
                // HMAC input, so each block differs.
                encryption(
                    password.password,
                    password.salt,
                    password.iterations,
                    i
                )?.let { derivedKey.write(it) }
            }
        }
    } catch (e: java.lang.Exception) {
        throw RuntimeException(e);
    }
    val derivedKeyValue = ByteArray(password.hashLength);
    System.arraycopy(derivedKey.toByteArray(), 0, derivedKeyValue, 0, password.hashLength);
    res(Base64.encodeToString(derivedKeyValue, Base64.NO_WRAP))
}

/**
 * Computes one block with the password's UTF-8 bytes as the HMAC key. Round one MACs the salt
 * bytes followed by the 4-byte count, each later round MACs the previous output, and all round
 * outputs are XORed together.
 */
fun encryption(password: String, salt: String, iterations: Int, count: Int): ByteArray? {
    val keySpec = SecretKeySpec(
        password.toByteArray(
            charset(
                UTF_8_FORMAT
            )
        ), ALGORITHM
    )
    val mac = Mac.getInstance(keySpec.algorithm)
    mac.init(keySpec);
    var temp: ByteArray? = null
    var result: ByteArray? = null
    for (i in 0 until iterations) {
        if (i == 0) {
            val countArray = intToByteArray(count);
            val digest = ByteArray(salt.toByteArray(charset(UTF_8_FORMAT)).size + countArray.size)
            System.arraycopy(salt.toByteArray(charset(UTF_8_FORMAT)), 0, digest, 0, salt.toByteArray(
                charset(UTF_8_FORMAT)
            ).size
            )
            System.arraycopy(countArray, 0, digest, salt.toByteArray(
                charset(UTF_8_FORMAT)
            ).size, countArray.size)
            temp = mac.doFinal(digest);
            // result starts as the same array as temp. Later rounds replace temp with a fresh
            // array before the XOR, so accumulating into result never alters the next round's
            // input.
            result = temp;
            mac.reset()
        } else {
            temp = temp?.let { mac.doFinal(it) };
            mac.reset()
            val length: Int = result!!.size;
            for (j in 0 until length) {
                result[j] = (result[j].toInt() xor temp!![j].toInt()).toByte()
            }
        }
    }
    return result;
}


/**
 * Big-endian order puts the most significant byte first, so 1 becomes 00 00 00 01.
 */
private fun intToByteArray(input: Int): ByteArray {
    val result = java.nio.ByteBuffer.allocate(4)
    result.order(java.nio.ByteOrder.BIG_ENDIAN)
    result.putInt(input)
    return result.array()
}

// Derives a keyLenBytes-byte key (512 bits by default) with PBKDF2WithHmacSHA1.
fun deriveKey(password: String, salt: ByteArray, keyLenBytes: Int = 64, iterCount: Int = 10000): ByteArray {
    val f: SecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
    val ks: KeySpec = PBEKeySpec(password.toCharArray(), salt, iterCount, keyLenBytes * 8)
    return f.generateSecret(ks).encoded
}
