package com.jallelia.geopueblos.utilidades;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifrado AES de textos cortos (se usa para las preferencias guardadas).
 * La clave se obtiene sólo de la semilla (SHA-256 de la semilla, primeros 128 bits), así que
 * es la misma en cada arranque del proceso. El resultado es hexadecimal: el vector de
 * inicialización aleatorio seguido del texto cifrado. Cualquier fallo lanza una excepción.
 */
public class Crypto {

	private static final String ALGORITMO = "AES";
	private static final String TRANSFORMACION = "AES/CBC/PKCS5Padding";
	private static final String CHARSET = "UTF-8";
	/**
	 * 16 bytes is a 128-bit AES key, taken from the first half of the 32-byte SHA-256 digest.
	 */
	private static final int LONGITUD_CLAVE = 16;
	/**
	 * AES has a 16-byte block, and CBC needs an IV of exactly one block.
	 */
	private static final int LONGITUD_IV = 16;
	private static final String HEX = "0123456789ABCDEF";
	
	
	/**
	 * Cifra un texto con la clave derivada de la semilla.
	 * @param seed semilla de la que se deriva la clave
	 * @param cleartext texto a cifrar
	 * @return texto cifrado en hexadecimal
	 * @throws Exception
	 */
	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] iv = new byte[LONGITUD_IV];
		// A new random IV per call makes equal texts encrypt differently. decrypt reads the IV
		// back from the first 16 bytes.
		new SecureRandom().nextBytes(iv);
		
		Cipher cipher = Cipher.getInstance(TRANSFORMACION);
		cipher.init(Cipher.ENCRYPT_MODE, getClave(seed), new IvParameterSpec(iv));
		byte[] cifrado = cipher.doFinal(cleartext.getBytes(CHARSET));
		
		// Layout is IV then ciphertext. For a 5-byte text: 16 + 16 padded bytes = 32 bytes = 64
		// hex characters.
		byte[] resultado = new byte[iv.length + cifrado.length];
		System.arraycopy(iv, 0, resultado, 0, iv.length);
		System.arraycopy(cifrado, 0, resultado, iv.length, cifrado.length);
		return toHex(resultado);
	}
	
	/**
	 * Descifra un texto obtenido con encrypt y la misma semilla.
	 * @param seed semilla de la que se deriva la clave
	 * @param encrypted texto cifrado en hexadecimal
	 * @return texto original
	 * @throws Exception si el texto no es válido o no se puede descifrar
	 */
	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] datos = toByte(encrypted);
		// There must be at least one cipher block after the IV. Exactly 16 bytes would be an IV
		// with no data.
		if (datos.length <= LONGITUD_IV) {
			throw new IllegalArgumentException("Texto cifrado demasiado corto");
		}
		
		Cipher cipher = Cipher.getInstance(TRANSFORMACION);
		cipher.init(Cipher.DECRYPT_MODE, getClave(seed), new IvParameterSpec(datos, 0, LONGITUD_IV));
		byte[] claro = cipher.doFinal(datos, LONGITUD_IV, datos.length - LONGITUD_IV);
		return new String(claro, CHARSET);
	}
	
	
	/**
	 * Deriva la clave AES de 128 bits a partir de la semilla.
	 */
	private static SecretKeySpec getClave(String seed) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] hash = digest.digest(seed.getBytes(CHARSET));
		return new SecretKeySpec(hash, 0, LONGITUD_CLAVE, ALGORITMO);
	}
	
	private static String toHex(byte[] buf) {
		StringBuilder result = new StringBuilder(2 * buf.length);
		for (byte b : buf) {
			// The & 0x0f is needed because >> sign-extends negative bytes. For example, (byte)
			// 0xA5 gives "A5", not an index out of range.
			result.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
		}
		return result.toString();
	}
	
	/**
	 * Convierte un texto hexadecimal en bytes; lanza una excepción si no es hexadecimal.
	 */
	private static byte[] toByte(String hexString) {
		int len = hexString.length();
		if (len % 2 != 0) {
			throw new IllegalArgumentException("Texto hexadecimal de longitud impar");
		}
		byte[] result = new byte[len / 2];
		for (int i = 0; i < result.length; i++) {
			// Character.digit accepts upper- and lower-case hex and returns -1 for anything else.
			int alto = Character.digit(hexString.charAt(2 * i), 16);
			int bajo = Character.digit(hexString.charAt(2 * i + 1), 16);
			if (alto < 0 || bajo < 0) {
				throw new IllegalArgumentException("Texto hexadecimal no válido");
			}
			result[i] = (byte) ((alto << 4) | bajo);
		}
		return result;
	}
}
