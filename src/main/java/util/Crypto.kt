package util

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts request values when the "requestKey" setting is present: AES with the MD5 of the secret
 * as key, sent as Base64.
 */
object Crypto {
    fun encrypt(value: String, secret: String): String {
        // MD5 gives 16 bytes, so the key is AES-128 whatever the secret's length.
        val key = SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.toByteArray()), "AES")
        // ECB uses no IV, so the same value and secret always give the same output.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        // NO_WRAP keeps the Base64 on one line, with no line breaks in a request value.
        return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }
}
