/*
 * Stands in for device parts under Robolectric: an in-memory AndroidKeyStore provider, granting
 * permissions, and pumping the main looper. The provider's key store and AES key generator share
 * one alias-to-key map, so a key generated under a spec's alias is then returned by getKey.
 * install has to run before anything asks for the AndroidKeyStore provider. runUntil advances the
 * main looper until a condition holds or the real time runs out.
 */
package com.zaltetia

import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.time.Duration
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The parts of an Android device that Robolectric lacks and the app needs: the "AndroidKeyStore"
 * that EncryptedSharedPreferences (utils/PreferanceManager) keeps its master key in, a user who
 * grants permissions, and a main thread that runs until something has happened.
 */
object AndroidHost {
    /**
     * Shared by both engines and never cleared apart from engineDeleteEntry, so keys outlive a
     * single test in the same JVM.
     */
    private val keys = HashMap<String, SecretKey>()

    class KeyStore : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys can be stored; any other key fails the cast.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        // toList copies the aliases, so later changes to the map don't affect an enumeration
        // already handed out.
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        // Store and load do nothing, so the contents exist only in memory.
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // generateKey reads this spec, so init with a KeyGenParameterSpec must come first; the
            // other two init forms leave it null.
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            // A spec without a positive key size gets 256 bits.
            val size = spec!!.keySize.takeIf { it > 0 } ?: 256
            val key = KeyGenerator.getInstance("AES").apply { init(size) }.generateKey()
            // Recording the key under the spec's alias is what lets KeyStore.engineGetKey find it
            // later.
            keys[spec!!.keystoreAlias] = key
            return key
        }
    }

    private class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore") {
        init {
            // The Java security framework builds these engines by reflection from the class names,
            // so both stay public with no-argument constructors.
            put("KeyStore.AndroidKeyStore", KeyStore::class.java.name)
            put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
        }
    }

    fun install() {
        // The check lets every test call install without adding a second provider.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
    }

    fun grant(vararg permissions: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
    }

    /** Runs the main thread (and its clock) until [done] holds or [seconds] pass. */
    fun runUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // The looper's clock moves 100 ms per round, then 20 ms of real sleep gives background
            // threads time; runUntil(1) { false } just drains queued work for about a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }
}
