package sse.ngts.common.core.security;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds one RSA cipher per direction, built once on first use; both ciphers keep state, so every
 * use goes through a synchronized method.
 */
public class SecurityMan {

	private static SecurityMan instance = null;

	private Cipher privateCipher = null;

	private Cipher publicCipher = null;

	private SecurityMan() {

	}

	/**
	 * Synchronized so that concurrent first calls build and init only one instance. If init
	 * throws, instance stays set without ciphers, and later calls return that broken instance.
	 */
	public static synchronized SecurityMan getInstance() throws Exception {
		if (instance == null) {
			instance = new SecurityMan();
			instance.init();
		}
		return instance;
	}

	/**
	 * initialization.<br/>
	 * <p/>
	 * Initializing private key and public key for encrypting and decrypting.
	 * <br/>
	 * 
	 * @throws javax.crypto.NoSuchPaddingException
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws java.security.spec.InvalidKeySpecException
	 * @throws java.security.InvalidKeyException
	 * @throws java.security.cert.CertificateException
	 */

	private void init() throws NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidKeyException, CertificateException {
		// The private key is held as Base64 of a PKCS#8 DER encoding; only RSA keys are accepted,
		// because the key factory is fixed to RSA.
		String pkcs8Key = "";
		pkcs8Key += "PKCS8_PRIVATE_KEY_BASE64_PLACEHOLDER";

		// convert the Base64 string to byte array
		byte[] pkcs8KeyBytes = Base64.base64ToByteArray(pkcs8Key);
		// create a PKCS8-format private key specification.
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(pkcs8KeyBytes);
		// Using RSA algorithm to generate the private key referring to the key
		// specification.
		KeyFactory kfac = KeyFactory.getInstance("RSA");
		PrivateKey pk = kfac.generatePrivate(spec);
		// get a cypher to encrypt or decrypt the information by the private
		// key.
		privateCipher = Cipher.getInstance("RSA");
		// The private cipher only decrypts, so decrypt() must get data encrypted with the public
		// key from the matching certificate.
		privateCipher.init(Cipher.DECRYPT_MODE, pk);

		// The public key comes out of a Base64 X.509 certificate, not a bare key. The certificate
		// is parsed but its validity dates and signature are not checked, so an expired
		// certificate still loads.
		String x509Key = "";
		x509Key += "MIICzjCCAjegAwIBAgIBMDANBgkqhkiG9w0BAQQFADBBMQswCQYDVQQGEwJDTjEM";
		x509Key += "MAoGA1UEChMDU1NFMQ0wCwYDVQQLEwROR1RTMRUwEwYDVQQDEwxDQSBBdXRob3Jp";
		x509Key += "dHkwHhcNMDYwMjIxMTAxMDI2WhcNMDcwMjIxMTAxMDI2WjB1MQswCQYDVQQGEwJD";
		x509Key += "TjERMA8GA1UECBMIc2hhbmdoYWkxETAPBgNVBAcTCHNoYW5naGFpMQwwCgYDVQQK";
		x509Key += "EwNTU0UxDDAKBgNVBAsTA1NTRTEMMAoGA1UEAxMDU1NFMRYwFAYJKoZIhvcNAQkB";
		x509Key += "FgdTU0VAU1NFMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/EpgdEny/G4Kn";
		x509Key += "c4X6yOqU0NnwRt4w/eler4JZG3cgSbLghXPwN9uD6tR2mWRMwrs/5qdCYTvsIh68";
		x509Key += "HJq+JzJFXMT20Q/4NG7wTTFMNKYJwnQpwe3k9eGISKOd1xwDTH7e8yUMpoXuP2jr";
		x509Key += "Rg1G8ZXzh4EfQcbaAIMFYqs2RCWh0QIDAQABo4GhMIGeMCgGCWCGSAGG+EIBDQQb";
		x509Key += "FhlTU0wgR2VuZXJhdGVkIENlcnRpZmljYXRlMB0GA1UdDgQWBBRD7Q3W9+OMjOXH";
		x509Key += "xGeqrwMB4UOlPzBTBgNVHSMETDBKoUWkQzBBMQswCQYDVQQGEwJDTjEMMAoGA1UE";
		x509Key += "ChMDU1NFMQ0wCwYDVQQLEwROR1RTMRUwEwYDVQQDEwxDQSBBdXRob3JpdHmCAQAw";
		x509Key += "DQYJKoZIhvcNAQEEBQADgYEAenanmFBCaJwZn4yYfWu5ItdKzThdzG5OpYm/e+DK";
		x509Key += "Ixfn0HC8Lp1wCyaBU8XOe8WvyD4Ll/8kfkjJwiLN1dGllqCkP20HjNHKB1vGVhtq";
		x509Key += "SqjI7H3ANIEJnOFPuatrdJdeL0PKmCjP3jto5drKh79gGCuSe0KbV2b/IPKD8Cl1";
		x509Key += "rp4=";

		byte[] publicKeyBytes = Base64.base64ToByteArray(x509Key);
		ByteArrayInputStream din = new ByteArrayInputStream(publicKeyBytes);
		PublicKey publicKey = null;
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate x509cert = (X509Certificate) cf
				.generateCertificate(din);
		publicKey = x509cert.getPublicKey();
		// get a cypher to encrypt or decrypt the information by the public
		// key.
		publicCipher = Cipher.getInstance("RSA");
		// The public cipher only encrypts. With RSA and the provider's default padding, one
		// doFinal call takes at most about the modulus size less the padding overhead.
		publicCipher.init(Cipher.ENCRYPT_MODE, publicKey);

	}

	/**
	 * de-encrypt for the given information in base64 format by the private key.
	 * <br/>
	 * 
	 * @param encryptedStrInBase64
	 *            the given encrypted information in base64 format.
	 * @return return the decrypted information.
	 * @throws Exception
	 */

	public synchronized String decrypt(String encryptedStrInBase64)
			throws Exception {
		// Null and empty input both give "" without touching the cipher, so "" cannot be told
		// apart from an empty message.
		if (encryptedStrInBase64 != null && !encryptedStrInBase64.equals("")) {

			byte[] encryptedBytes = Base64.base64ToByteArray(encryptedStrInBase64);
			// The plaintext bytes are decoded with the platform default charset, so encrypt and
			// decrypt must run with the same default for non-ASCII text to match.
			return new String(privateCipher.doFinal(encryptedBytes));
		} else {
			return "";
		}
	}

	/**
	 * encrypt for the given information by the public key.
	 * 
	 * @param vanillaString
	 *            the information if don't encrypted.
	 * @return return the encrypted information.
	 * @throws Exception
	 */
	public synchronized String encrypt(String vanillaString) throws Exception {
		// Null and empty input give "" rather than ciphertext. A non-empty string longer than one
		// RSA block makes doFinal throw, because no chunking is done.
		if (vanillaString != null && !vanillaString.equals("")) {
			byte[] encrypedBytes = publicCipher.doFinal(vanillaString
					.getBytes());
			return new String(Base64.byteArrayToBase64(encrypedBytes));
		} else {
			return "";
		}
	}

}
