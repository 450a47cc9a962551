package sse.ngts.common.core.security;

/**
 * Base64 text to bytes and back.
 */
public class Base64 {

	public static byte[] base64ToByteArray(String s) {
		// The MIME decoder skips line breaks; the encoder writes a single line with no breaks.
		return java.util.Base64.getMimeDecoder().decode(s);
	}

	public static String byteArrayToBase64(byte[] a) {
		return java.util.Base64.getEncoder().encodeToString(a);
	}
}
