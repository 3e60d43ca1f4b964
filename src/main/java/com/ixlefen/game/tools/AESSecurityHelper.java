/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding under one fixed key and
 * IV, and carries the cipher bytes as Base64 text. Output of encryptAES can be fed back to
 * decryptAES, and both print any exception and return null instead of throwing.
 */
package com.ixlefen.game.tools;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESSecurityHelper
{
	/**
	 * Both strings become bytes in the platform default charset; AES needs a 16, 24 or 32 byte key
	 * and CBC a 16 byte IV, or init throws and the methods return null.
	 */
	private static final String key = "YOUR_AES_KEY_16B";
	private static final String iv = "YOUR_AES_IV_16BY";

	/**
	 * Flag 0 is Base64 DEFAULT, which accepts the line-wrapped text that encode produces.
	 */
	public static byte[] decode(String str)
	{
		byte[] bytes;
		bytes = Base64.decode(str, 0);
		return bytes;
	}

	//AES 解密
	public static String decryptAES(String decryptData)
	{
		try
		{
			byte[] data = decode(decryptData);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());//使用CBC模式，需要一个向量iv，可增加加密算法的强度
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			byte[] finalData = cipher.doFinal(data);
			// trim drops leading and trailing whitespace of the plaintext, so " a " comes back as
			// "a".
			String dData = new String(finalData).trim();
			Log.e("AESSecurityHelper", "AES 解密数据：解密前：" + decryptData);
			return dData;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static String encode(byte[] value)
	{
		// Flag 0 wraps long output and ends it with a newline, which encryptAES trims off.
		String encode = Base64.encodeToString(value, 0);
		return encode;
	}

	//AES 加密
	public static String encryptAES(String data)
	{
		try
		{
			// null or "" is returned unchanged rather than encrypted.
			if (TextUtils.isEmpty(data))
			{
				return data;
			}

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			byte[] dataBytes = data.getBytes();

			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");

			//使用CBC模式，需要一个向量iv，可增加加密算法的强度
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());

			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

			byte[] encodeData = cipher.doFinal(dataBytes);
			String eData = encode(encodeData).trim();
			Log.e("AESSecurityHelper", "AES 加密数据：加密后：" + eData);
			return eData;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
