/*
 * Encrypts a password with DES under a caller-supplied key and returns the cipher bytes run
 * through ByteEncoder. Every checked crypto exception passes straight to the caller.
 */
package com.cybelor.repairhelpertechnician.util;

import codec.ByteEncoder;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class PasswordCipher {

	public static String encryptDes(String password, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Both strings become bytes in the platform default charset, so non-ASCII input can encode
		// differently on platforms with other defaults.
		byte[] passwordData = desEncrypt(password.getBytes(), key.getBytes());
		ByteEncoder encoder = new ByteEncoder();
		return encoder.encode(passwordData);
	}

	private static byte[] desEncrypt(byte[] src, byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecureRandom sr = new SecureRandom();
		// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when fewer than 8
		// are given.
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);
		// "DES" alone leaves mode and padding to the provider's defaults, which any decrypting
		// side must match.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		return cipher.doFinal(src);
	}
}
