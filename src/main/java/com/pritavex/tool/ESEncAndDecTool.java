/*
 * Gives the program one shared object that sends MD5, AES, 3DES, RSA and Base64 requests to the
 * native methods of EncAndDecLib. Every public method first checks its input: null or empty data
 * returns null without any native call, and a null key or IV is replaced with an empty string. The
 * methods come in pairs that differ only in the int flag they pass: each ...ForHex method passes 0
 * and each ...ForBase64 method passes 1. One EncAndDecLib, created in the private constructor,
 * serves every call.
 */
package com.pritavex.tool;

public class ESEncAndDecTool {

    /**
     * EncAndDecLib 接口类的实例
     */

    private EncAndDecLib tools;
    /**
     * 单例类的唯一实例
     */
    private static ESEncAndDecTool instance;

    /**
     * 构造方法用来初始化
     */
    private ESEncAndDecTool() {
        // Creating EncAndDecLib here runs its static initializer the first time, so the native
        // libraries are loaded when the single instance is first built, and any load error is
        // raised from this line.
        tools =  new EncAndDecLib();
    }

    /**
     * 用来获取单例对象
     * @return 单例对象
     */
    public static ESEncAndDecTool getInstance(){
        // The instance is created on the first call only, and every later call returns that same
        // object, so all callers share one tools field.
        if(instance == null){
            instance = new ESEncAndDecTool();
        }
        return instance;
    }

    /**
     * MD5摘要
     */
    public String MD5(String input){
        // Callers get null for both null and empty input, so they cannot tell these two cases
        // apart from the result.
        if(input == null || "".equals(input)){
            return null;
        }
        return tools.MD5(input);
    }

    /**
     * AES加密
     */
    public String encryptAESForHex(String key,String initVector,String origin){
        // A null key or IV is replaced with an empty string, so the native method is never given
        // null for them; only a missing origin stops the call.
        if(key==null){
            key = "";
        }
        if(initVector==null){
            initVector = "";
        }
        // A null or empty origin returns null before the native call is made.
        if(origin==null||"".equals(origin)){
            return null;
        }
        // Flag 0 here matches every other ...ForHex method, and the matching ...ForBase64 method
        // passes 1; that integer is the only difference between the two.
        return tools.encodeAES(key, initVector, origin,0);
    }

    /**
     * AES加密
     */
    public String encryptAESForBase64(String key,String initVector,String origin){
        if(key==null){
            key = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        // This method is the same as encryptAESForHex except that it passes flag 1.
        return tools.encodeAES(key, initVector, origin,1);
    }

    /**
     * AES解密
     */
    public String decryptAESForHex(String key,String initVector,String origin){
        if(key==null){
            key = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        // Decryption uses the same 0/1 flag split as the encrypt methods, and the input checks are
        // the same.
        return tools.decodeAES(key, initVector, origin,0);
    }

    /**
     * AES解密
     */
    public String decryptAESForBase64(String key,String initVector,String origin){
        if(key==null){
            key = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        return tools.decodeAES(key, initVector, origin,1);
    }

    /**
     * 3DES加密
     */
    public String encrypt3DESForHex(String key,String initVector,String origin){
        if(key==null){
            key = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        // 3DES uses the same checks and flag values as AES; only the native method called is
        // different.
        return tools.encrypt3DES(key, initVector, origin,0);
    }

    /**
     * 3DES加密
     */
    public String encrypt3DESForBase64(String key,String initVector,String origin){
        if(key==null){
            key = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        return tools.encrypt3DES(key, initVector, origin,1);
    }

    /**
     * 3DES解密
     */
    public String decrypt3DESForHex(String key,String initVector,String origin){
        if(key==null){
            key = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        // This passes flag 0, like the matching encrypt3DESForHex.
        return tools.decrypt3DES(key, initVector, origin,0);
    }

    /**
     * 3DES解密
     */
    public String decrypt3DESForBase64(String key,String initVector,String origin){
        if(key==null){
            key = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        return tools.decrypt3DES(key, initVector, origin,1);
    }

    /**
     * RSA加密
     */
    public String encryptRSAForHex(String publicKey,String initVector,String origin){
        // The RSA methods take a public or private key in place of a shared key, but they still
        // pass initVector to the native call with the same null handling.
        if(publicKey==null){
            publicKey = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        return tools.encryptRSA(publicKey, initVector, origin,0);
    }

    /**
     * RSA加密
     */
    public String encryptRSAForBase64(String publicKey,String initVector,String origin){
        if(publicKey==null){
            publicKey = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        return tools.encryptRSA(publicKey, initVector, origin,1);
    }

    /**
     * RSA解密
     */
    public String decryptRSAForHex(String privateKey,String initVector,String origin){
        // Decryption is given the private key, and a null key becomes an empty string, as in the
        // other methods.
        if(privateKey==null){
            privateKey = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        return tools.decryptRSA(privateKey, initVector, origin,0);
    }

    /**
     * RSA解密
     */
    public String decryptRSAForBase64(String privateKey,String initVector,String origin){
        if(privateKey==null){
            privateKey = "";
        }
        if(initVector==null){
            initVector = "";
        }
        if(origin==null||"".equals(origin)){
            return null;
        }
        return tools.decryptRSA(privateKey, initVector, origin,1);
    }

    /**
     * BASE64加密
     */
    public String encryptBase64(String data){
        // The Base64 methods take no key, IV or flag; null or empty data returns null.
        if(data == null || "".equals(data)){
            return null;
        }
        return tools.encryptBase64(data);
    }

    /**
     * BASE64解密
     */
    public String decryptBase64(String encrypted){
        if(encrypted == null || "".equals(encrypted)){
            return null;
        }
        // This forwards the text to native code only when it is non-empty.
        return tools.decryptBase64(encrypted);
    }
}
