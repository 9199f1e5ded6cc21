// Stands in for the signing keys of the Auth0 tenant (an RSA key, RS256 id tokens, published as a JWKS) and
// of the contractor backend (an HMAC secret, HS256 access tokens). Both keys are made when the stub starts.
package stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object StubJwt {
    private val random = SecureRandom()
    private val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val hmacKey = ByteArray(32).also { random.nextBytes(it) }
    val kid: String = b64(sha256((rsa.public as RSAPublicKey).modulus.toByteArray())).take(16)

    fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    fun unb64(s: String): ByteArray = Base64.getUrlDecoder().decode(s)
    fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
    fun randomToken(bytes: Int = 24): String = b64(ByteArray(bytes).also { random.nextBytes(it) })

    fun signRs256(claims: JsonObject): String {
        val input = encode(jsonOf("alg" to "RS256", "typ" to "JWT", "kid" to kid), claims)
        val sig = Signature.getInstance("SHA256withRSA").apply { initSign(rsa.private); update(input.toByteArray()) }.sign()
        return input + "." + b64(sig)
    }

    fun signHs256(claims: JsonObject): String {
        val input = encode(jsonOf("alg" to "HS256", "typ" to "JWT"), claims)
        return input + "." + b64(hmac(input))
    }

    /** The claims of a token signed by one of the stub's keys (expiry not checked), else null. */
    fun verify(token: String): JsonObject? = try {
        val parts = token.split('.')
        if (parts.size != 3) null else {
            val header = JsonParser.parseString(String(unb64(parts[0]), Charsets.UTF_8)).asJsonObject
            val input = parts[0] + "." + parts[1]
            val ok = when (header.str("alg")) {
                "RS256" -> header.str("kid") == kid && Signature.getInstance("SHA256withRSA")
                    .apply { initVerify(rsa.public); update(input.toByteArray()) }.verify(unb64(parts[2]))
                "HS256" -> MessageDigest.isEqual(hmac(input), unb64(parts[2]))
                else -> false
            }
            if (ok) JsonParser.parseString(String(unb64(parts[1]), Charsets.UTF_8)).asJsonObject else null
        }
    } catch (e: Exception) { null }

    fun algorithm(token: String): String? = try {
        JsonParser.parseString(String(unb64(token.substringBefore('.')), Charsets.UTF_8)).asJsonObject.str("alg")
    } catch (e: Exception) { null }

    /** The public key as Auth0 publishes it at /.well-known/jwks.json. */
    fun jwks(): JsonObject {
        val pub = rsa.public as RSAPublicKey
        // Only the modulus and exponent are published here, while the keys Auth0 serves at
        // /.well-known/jwks.json also carry the certificate chain (x5c) and its thumbprint (x5t),
        // so a client that reads those fields finds none in this stub.
        return jsonOf("keys" to listOf(jsonOf("alg" to "RS256", "kty" to "RSA", "use" to "sig", "kid" to kid,
            "n" to b64(unsigned(pub.modulus)), "e" to b64(unsigned(pub.publicExponent)))))
    }

    private fun encode(header: JsonObject, claims: JsonObject) =
        b64(header.toString().toByteArray(Charsets.UTF_8)) + "." + b64(claims.toString().toByteArray(Charsets.UTF_8))

    private fun hmac(input: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(hmacKey, "HmacSHA256")) }.doFinal(input.toByteArray())

    private fun unsigned(i: BigInteger): ByteArray = i.toByteArray().let { if (it.size > 1 && it[0] == 0.toByte()) it.copyOfRange(1, it.size) else it }
}
