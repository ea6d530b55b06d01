/*
 * Declares the native functions that ESEncAndDecTool calls. The static block loads ESEncAndDec and
 * then secret when the class is first initialized, so both libraries are loaded before any of
 * these methods can run. The methods are protected, so classes in this package can call them.
 */
package com.pritavex.tool;

/**
 * 与native层交互的接口类
 */
public class EncAndDecLib {
    static{
        // System.loadLibrary throws UnsatisfiedLinkError if a library cannot be found or loaded.
        // The class then fails to initialize, and so does the constructor of ESEncAndDecTool.
        System.loadLibrary("ESEncAndDec");
        System.loadLibrary("secret");

    }

    /**
     * MD5摘要
     * @param input 输入字符串
     */
    protected native String MD5(String input);

    /**
     * AES加密
    */
    protected native String encodeAES(String key,String initVector,String origin,int flag);

    /**
     * AES解密
     */
    protected native String decodeAES(String key,String initVector,String origin,int flag);

    /**
     * 3DES加密
     */
    protected native String encrypt3DES(String key,String initVector,String origin,int flag);

    /**
     * 3DES解密
     */
    protected native String decrypt3DES(String key,String initVector,String origin,int flag);

    /**
     * 私钥解密
     */
    protected native String decryptRSA(String privateKey,String initVector,String origin,int flag);

    /**
     * 公钥加密
     */
    protected native String encryptRSA(String publicKey,String initVector,String origin,int flag);

    /**
     * BASE64加密
     */
    protected native String encryptBase64(String data);

    /**
     * BASE64解密
     */
    protected native String decryptBase64(String encrypted);
}
