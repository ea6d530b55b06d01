/* libESEncAndDec: the native methods of com.pritavex.tool.EncAndDecLib, over OpenSSL's libcrypto. */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <openssl/evp.h>
#include <openssl/x509.h>

/* s's UTF-8 bytes, then 33 zero bytes that pad keys and IVs. */
static unsigned char *in(JNIEnv *e, jstring s, int *n) {
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, s), "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray a = (*e)->CallObjectMethod(e, s, m, (*e)->NewStringUTF(e, "UTF-8"));
    *n = (*e)->GetArrayLength(e, a);
    unsigned char *b = calloc(*n + 33, 1);
    (*e)->GetByteArrayRegion(e, a, 0, *n, (jbyte *) b);
    return b;
}

/* A Java string made from n UTF-8 bytes. */
static jstring out(JNIEnv *e, const unsigned char *b, int n) {
    jbyteArray a = (*e)->NewByteArray(e, n);
    (*e)->SetByteArrayRegion(e, a, 0, n, (const jbyte *) b);
    jclass c = (*e)->FindClass(e, "java/lang/String");
    jmethodID m = (*e)->GetMethodID(e, c, "<init>", "([BLjava/lang/String;)V");
    return (*e)->NewObject(e, c, m, a, (*e)->NewStringUTF(e, "UTF-8"));
}

/* n bytes as text: flag 0 = lowercase hex, 1 = Base64. */
static jstring text(JNIEnv *e, const unsigned char *b, int n, int flag) {
    unsigned char *t = malloc(2 * n + 4);
    int m = flag ? EVP_EncodeBlock(t, b, n) : 2 * n;
    for (int i = 0; !flag && i < n; i++)
        sprintf((char *) t + 2 * i, "%02x", b[i]);
    jstring r = out(e, t, m);
    free(t);
    return r;
}

/* The bytes of hex (flag 0) or Base64 (flag 1) text, or NULL if invalid. */
static unsigned char *bin(const unsigned char *s, int n, int flag, int *m) {
    unsigned char *b = malloc(n + 1);
    int ok = 1, f;
    if (flag) {
        EVP_ENCODE_CTX *c = EVP_ENCODE_CTX_new();
        EVP_DecodeInit(c);
        ok = EVP_DecodeUpdate(c, b, m, s, n) >= 0 && EVP_DecodeFinal(c, b + *m, &f) > 0;
        EVP_ENCODE_CTX_free(c);
    } else {
        ok = n % 2 == 0;
        for (*m = 0; ok && *m < n / 2; (*m)++)
            ok = isxdigit(s[2 * *m]) && isxdigit(s[2 * *m + 1]) && sscanf((char *) s + 2 * *m, "%2hhx", b + *m);
    }
    if (!ok) {
        free(b);
        b = NULL;
    }
    return b;
}

/* kind 0 = AES, 1 = 3DES (CBC, PKCS#7), 2 = RSA (PKCS#1 v1.5); enc 1 encrypts, 0 decrypts. */
static jstring cipher(JNIEnv *e, int kind, jstring k, jstring v, jstring o, int flag, int enc) {
    int kn, vn, n, m = 0, t = 0, ok = 0;
    unsigned char *key = in(e, k, &kn), *iv = in(e, v, &vn), *src = in(e, o, &n), *res = NULL;
    unsigned char *data = enc ? src : bin(src, n, flag, &n);
    if (data && kind < 2) {
        const EVP_CIPHER *c = kind ? EVP_des_ede3_cbc() : kn <= 16 ? EVP_aes_128_cbc()
                : kn <= 24 ? EVP_aes_192_cbc() : EVP_aes_256_cbc();
        EVP_CIPHER_CTX *x = EVP_CIPHER_CTX_new();
        res = malloc(n + 32);
        ok = EVP_CipherInit_ex(x, c, NULL, key, iv, enc) && EVP_CipherUpdate(x, res, &m, data, n)
                && EVP_CipherFinal_ex(x, res + m, &t);
        m += t;
        EVP_CIPHER_CTX_free(x);
    } else if (data) {
        int dn;
        unsigned char *der = bin(key, kn, 1, &dn);
        const unsigned char *p = der;
        EVP_PKEY *pk = !der ? NULL : enc ? d2i_PUBKEY(NULL, &p, dn) : d2i_AutoPrivateKey(NULL, &p, dn);
        EVP_PKEY_CTX *x = pk ? EVP_PKEY_CTX_new(pk, NULL) : NULL;
        size_t sz = pk ? EVP_PKEY_get_size(pk) : 0;
        res = malloc(sz + 1);
        ok = x && (enc ? EVP_PKEY_encrypt_init(x) > 0 && EVP_PKEY_encrypt(x, res, &sz, data, n) > 0
                : EVP_PKEY_decrypt_init(x) > 0 && EVP_PKEY_decrypt(x, res, &sz, data, n) > 0);
        m = sz;
        EVP_PKEY_CTX_free(x);
        EVP_PKEY_free(pk);
        free(der);
    }
    jstring r = !ok ? NULL : enc ? text(e, res, m, flag) : out(e, res, m);
    if (data != src)
        free(data);
    free(key);
    free(iv);
    free(src);
    free(res);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_pritavex_tool_EncAndDecLib_MD5(JNIEnv *e, jobject self, jstring input) {
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int m;
    int n;
    unsigned char *s = in(e, input, &n);
    EVP_Digest(s, n, md, &m, EVP_md5(), NULL);
    free(s);
    return text(e, md, m, 0);
}

#define CIPHER(name, kind, enc) \
    JNIEXPORT jstring JNICALL Java_com_pritavex_tool_EncAndDecLib_##name(JNIEnv *e, jobject self, \
            jstring key, jstring initVector, jstring origin, jint flag) { \
        return cipher(e, kind, key, initVector, origin, flag, enc); \
    }
CIPHER(encodeAES, 0, 1)
CIPHER(decodeAES, 0, 0)
CIPHER(encrypt3DES, 1, 1)
CIPHER(decrypt3DES, 1, 0)
CIPHER(encryptRSA, 2, 1)
CIPHER(decryptRSA, 2, 0)

JNIEXPORT jstring JNICALL Java_com_pritavex_tool_EncAndDecLib_encryptBase64(JNIEnv *e, jobject self, jstring data) {
    int n;
    unsigned char *s = in(e, data, &n);
    jstring r = text(e, s, n, 1);
    free(s);
    return r;
}

JNIEXPORT jstring JNICALL Java_com_pritavex_tool_EncAndDecLib_decryptBase64(JNIEnv *e, jobject self, jstring encrypted) {
    int n, m;
    unsigned char *s = in(e, encrypted, &n), *b = bin(s, n, 1, &m);
    jstring r = b ? out(e, b, m) : NULL;
    free(s);
    free(b);
    return r;
}
