/*
 * Command-line demo that runs a text through MD5 and through each encode or encrypt call of the
 * tool, then feeds each output straight into the matching decode or decrypt call. Printing both
 * shows the round trip on the console.
 */
import com.pritavex.tool.ESEncAndDecTool;
import java.security.KeyPairGenerator;
import java.util.Base64;

/** Runs each job on a text, a key and an IV: one line a result. */
public class Example {
    /**
     * Prints the value and returns it, so an encrypt call can be wrapped inline and its printed
     * output passed on to the decrypt call.
     */
    static String show(String label, String value) {
        System.out.println(label + ": " + value);
        return value;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.out.println("usage: Example TEXT KEY IV");
            return;
        }
        // The same key and IV serve both AES and 3DES.
        String text = args[0], key = args[1], iv = args[2];
        var tool = ESEncAndDecTool.getInstance();
        show("MD5", tool.MD5(text));
        show("Base64 decoded", tool.decryptBase64(show("Base64", tool.encryptBase64(text))));
        show("AES hex decrypted", tool.decryptAESForHex(key, iv, show("AES hex", tool.encryptAESForHex(key, iv, text))));
        show("AES Base64 decrypted", tool.decryptAESForBase64(key, iv, show("AES Base64", tool.encryptAESForBase64(key, iv, text))));
        show("3DES hex decrypted", tool.decrypt3DESForHex(key, iv, show("3DES hex", tool.encrypt3DESForHex(key, iv, text))));
        show("3DES Base64 decrypted", tool.decrypt3DESForBase64(key, iv, show("3DES Base64", tool.encrypt3DESForBase64(key, iv, text))));
        // A fresh RSA pair is made each run, so the RSA lines differ from run to run. The keys are
        // passed as Base64 of their standard encodings: X.509 for the public key and PKCS#8 for
        // the private key.
        var pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        show("RSA hex decrypted", tool.decryptRSAForHex(privateKey, null, show("RSA hex", tool.encryptRSAForHex(publicKey, null, text))));
        show("RSA Base64 decrypted", tool.decryptRSAForBase64(privateKey, null, show("RSA Base64", tool.encryptRSAForBase64(publicKey, null, text))));
    }
}
