/*
 * Produces lowercase hex SHA-512 digests of text, and AES-encrypts or decrypts byte arrays with a
 * key that getSecretKey derives from the MD5 digest of any bytes. That derivation is
 * deterministic, so decrypt only recovers data encrypted under a key built from the same input
 * bytes.
 */
package com.ti2.mvp.proto.common;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
	public static String SHA512(String planText) {
		String result = "";
		try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-512");

            md.update(planText.getBytes());

            byte[] bytes = md.digest();

            for(int i = 0; i < bytes.length; i++)
            {
                // The Byte unboxes and widens to int with sign extension, so -128 becomes
                // ffffff80; the substring below keeps the last two characters, 80.
                String hex = Integer.toHexString(new Byte(bytes[i]));

                // Bytes below 16 give one digit, e.g. 10 gives a, which is padded to 0a so every
                // byte takes two characters.
                while(hex.length() < 2)
                {
                    hex = "0" + hex;
                }

                result += hex.substring(hex.length() - 2);
            }
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return result;
	}
	
	public static byte[] decrypt(SecretKey key, byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// A null key or null data returns null rather than throwing.
		if (key != null && data != null) {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(data);
		}
		return null;
	}

	public static byte[] encrypt(SecretKey key, byte[] data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
        
        if (key != null && data != null) {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
            
			return cipher.doFinal(data);
		}
        
		return null;
	}

	public static SecretKey getSecretKey(byte[] data)
			throws NoSuchAlgorithmException {
		// MD5 always yields 16 bytes, so the key is 128-bit AES whatever the input length.
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] digest = md5.digest(data);
		return new SecretKeySpec(digest, "AES");
	}

	private static byte[] padding(byte[] origin) {
        if (origin == null) {
            return null;
        }
		// Zero-fills up to the next multiple of 16: 20 bytes give len 1 and yu 4, so a 32-byte
		// array; 32 bytes are returned unchanged.
		int len = origin.length / 16;
		int yu = origin.length % 16;
		if (yu > 0) {
            byte[] outputs = new byte[(len + 1) * 16];
			System.arraycopy(origin, 0, outputs, 0, len * 16 + yu);
			return outputs;
		}
		return origin;
	}
}
