/*
 * JUnit tests that hold the tool to results built directly with the JDK's Base64, HexFormat and
 * javax.crypto classes, plus one fixed MD5 digest. For AES and 3DES, the check helper builds the
 * expected ciphertext itself, compares both text encodings, then decrypts the tool's output back.
 * RSA is crossed with the JDK cipher in both directions. Bad input is expected to give null, not
 * an exception.
 */
package com.pritavex.tool;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class ESEncAndDecToolTest {
    /**
     * Non-ASCII characters make the UTF-8 encoding matter, and the length spans several cipher
     * blocks, so CBC chaining is exercised.
     */
    private static final String TEXT = "Grüße, 世界: longer than one block of either cipher";
    private static final byte[] BYTES = TEXT.getBytes(UTF_8);
    private final ESEncAndDecTool tool = ESEncAndDecTool.getInstance();
    private final Base64.Encoder base64 = Base64.getEncoder();
    private final HexFormat hex = HexFormat.of();

    /**
     * Arrays.copyOf zero-fills or truncates, and null counts as empty; for example, "iv" padded to
     * 16 becomes 'i', 'v' and fourteen zero bytes.
     */
    private static byte[] pad(String s, int length) {
        return Arrays.copyOf((s == null ? "" : s).getBytes(UTF_8), length);
    }

    /** Equal to javax.crypto with key and IV zero-padded or cut, and back. */
    private void check(String algorithm, String key, String iv, int keyLength) throws Exception {
        boolean aes = algorithm.equals("AES");
        var c = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
        // The IV is 16 bytes for AES and 8 for DESede, while the key length comes from the caller.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad(key, keyLength), algorithm), new IvParameterSpec(pad(iv, aes ? 16 : 8)));
        byte[] want = c.doFinal(BYTES);
        String h = aes ? tool.encryptAESForHex(key, iv, TEXT) : tool.encrypt3DESForHex(key, iv, TEXT);
        String b = aes ? tool.encryptAESForBase64(key, iv, TEXT) : tool.encrypt3DESForBase64(key, iv, TEXT);
        assertEquals(hex.formatHex(want), h);
        assertEquals(base64.encodeToString(want), b);
        // Upper-casing the hex checks that the tool's hex decryption accepts uppercase digits as
        // well as the lowercase it emits.
        h = h.toUpperCase();
        assertEquals(TEXT, aes ? tool.decryptAESForHex(key, iv, h) : tool.decrypt3DESForHex(key, iv, h));
        assertEquals(TEXT, aes ? tool.decryptAESForBase64(key, iv, b) : tool.decrypt3DESForBase64(key, iv, b));
    }

    @Test
    public void md5() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", tool.MD5("hello"));
    }

    @Test
    public void base64BothWaysAndInvalidText() {
        String b = tool.encryptBase64(TEXT);
        assertEquals(base64.encodeToString(BYTES), b);
        assertEquals(TEXT, tool.decryptBase64(b));
        assertNull(tool.decryptBase64("@@"));
    }

    @Test
    public void aesAnd3desMatchJavaxCrypto() throws Exception {
        // A null key becomes 16 zero bytes, giving AES-128.
        check("AES", null, "iv", 16);
        // This 20-byte key is zero-padded to 24, giving AES-192.
        check("AES", "twenty-byte-key-1234", "0123456789abcdef", 24);
        // Both key and IV are cut: the key to 32 bytes, giving AES-256, and the IV to 16.
        check("AES", "a key of more than thirty-two bytes, cut", "an IV of more than sixteen bytes", 32);
        // The 30-byte key is cut to 24, and the null IV becomes 8 zero bytes.
        check("DESede", "a key of thirty bytes, cut....", null, 24);
    }

    @Test
    public void rsaBothWaysWithJavaxCrypto() throws Exception {
        var pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String publicKey = base64.encodeToString(pair.getPublic().getEncoded());
        String privateKey = base64.encodeToString(pair.getPrivate().getEncoded());
        // The tool's RSA output must decrypt under RSA/ECB/PKCS1Padding, and the reverse must hold
        // too, with null as the second argument throughout.
        var c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(BYTES, c.doFinal(hex.parseHex(tool.encryptRSAForHex(publicKey, null, TEXT))));
        assertArrayEquals(BYTES, c.doFinal(Base64.getDecoder().decode(tool.encryptRSAForBase64(publicKey, null, TEXT))));
        c.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        byte[] encrypted = c.doFinal(BYTES);
        assertEquals(TEXT, tool.decryptRSAForHex(privateKey, null, hex.formatHex(encrypted)));
        assertEquals(TEXT, tool.decryptRSAForBase64(privateKey, null, base64.encodeToString(encrypted)));
        // A 246-byte text and an unparsable key are both expected to give null.
        assertNull(tool.encryptRSAForBase64(publicKey, null, "x".repeat(246)));
        assertNull(tool.encryptRSAForBase64("not a key", null, TEXT));
    }

    @Test
    public void malformedCipherTextGivesNull() {
        // The appended digit makes the hex length odd, "zz" is not hex, "@@@@" is not Base64, and
        // the last case decrypts with a different key; each is expected to give null.
        assertNull(tool.decryptAESForHex("key", "iv", tool.encryptAESForHex("key", "iv", TEXT) + "0"));
        assertNull(tool.decryptAESForHex("key", "iv", "zz"));
        assertNull(tool.decrypt3DESForBase64("key", "iv", "@@@@"));
        assertNull(tool.decryptAESForBase64("other key", "iv", tool.encryptAESForBase64("key", "iv", TEXT)));
    }
}
