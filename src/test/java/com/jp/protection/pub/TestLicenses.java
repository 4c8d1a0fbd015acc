package com.jp.protection.pub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test helper: licence files of the test product, only of kinds that a check
 * refuses. The bytes are in the format of {@link LicenseReader}.
 */
public final class TestLicenses {

	/** decrypt key of the test product */
	public static final byte[] KEY = "security-test-product".getBytes();
	/** the test product */
	public static final int PRODUCT_ID = 4711;
	/** feature supported in the expired modes 2 and 3 only */
	public static final String FEATURE_EXPIRED = "expiredMode";
	/** feature supported in the valid modes 0 and 1 only */
	public static final String FEATURE_VALID = "validMode";

	private TestLicenses() {
	}

	/** @return a reader of the file with the test key */
	public static LicenseReader reader(File file) {
		LicenseReader reader = new LicenseReader();
		reader.setDecryptKeyBytes(KEY);
		reader.setFileName(file.getPath());
		return reader;
	}

	/** @return a licence of the given type that expired yesterday */
	public static byte[] expired(int type) throws Exception {
		LicenseImpl license = license(type);
		// 86400000 ms is one day, so the license expired a day ago whenever the test runs.
		license.setLicenseExpireDate(new Date(System.currentTimeMillis() - 86400000L));
		return encrypt(license, KEY);
	}

	/** @return a licence issued tomorrow (the clock is set back) */
	public static byte[] issuedTomorrow() throws Exception {
		LicenseImpl license = license(1);
		license.setLicenseIssueDate(new Date(System.currentTimeMillis() + 86400000L));
		return encrypt(license, KEY);
	}

	/** @return a commercial licence for another product */
	public static byte[] otherProduct() throws Exception {
		LicenseImpl license = license(3);
		license.setProduct(String.valueOf(PRODUCT_ID + 1));
		return encrypt(license, KEY);
	}

	/** @return an expired licence encrypted with another key */
	public static byte[] otherKey() throws Exception {
		LicenseImpl license = license(1);
		license.setLicenseExpireDate(new Date(0));
		return encrypt(license, "another-key".getBytes());
	}

	/** @return random bytes */
	public static byte[] random() {
		byte[] out = new byte[64];
		new SecureRandom().nextBytes(out);
		return out;
	}

	/**
	 * @param options
	 *            1 (activation key) or 2 (activation lock)
	 * @return a commercial licence lacking its activation key, without grace
	 *         period: for LicenseHostPro only, which refuses it (state 5)
	 */
	public static byte[] unactivated(int options) throws Exception {
		LicenseImpl license = license(3);
		license.setLicenseOptions(options);
		return encrypt(license, KEY);
	}

	/**
	 * @param model
	 *            4 or 5
	 * @return a commercial licence needing a lock from the licensing server,
	 *         without grace period: for LicenseHostPro only, which refuses it
	 *         when the server does (state 7)
	 */
	public static byte[] serverLocked(int model) throws Exception {
		LicenseImpl license = license(3);
		license.setUserLicensingModel(model);
		return encrypt(license, KEY);
	}

	/**
	 * @return a commercial licence with a usage limit of 0: for LicenseHostPro
	 *         only, which refuses it (state 3)
	 */
	public static byte[] usedUp() throws Exception {
		LicenseImpl license = license(3);
		license.setProperty(LicenseImpl.PROPERTY_USAGE_LIMIT, "0");
		return encrypt(license, KEY);
	}

	/** Writes the bytes to the file */
	public static File write(File file, byte[] bytes) throws Exception {
		// getAbsoluteFile first, since getParentFile of a bare relative name is null.
		file.getAbsoluteFile().getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return file;
	}

	/**
	 * Base license "TEST-<type>" for PRODUCT_ID. Feature masks take bit 1 << mode, so modes 2 and
	 * 3 give 4 | 8 = 12 and modes 0 and 1 give 1 | 2 = 3.
	 */
	public static LicenseImpl license(int type) {
		LicenseImpl license = new LicenseImpl();
		license.setLicenseNumber("TEST-" + type);
		license.setLicenseType(type);
		license.setProduct(String.valueOf(PRODUCT_ID));
		license.setProductFeature(FEATURE_EXPIRED, 4 | 8);
		license.setProductFeature(FEATURE_VALID, 1 | 2);
		return license;
	}

	/**
	 * Bytes are a 16-byte IV followed by the AES ciphertext of the serialized license. This must
	 * match LicenseReader.CIPHER and its key derivation, or every file reads as corrupted.
	 */
	public static byte[] encrypt(LicenseImpl license, byte[] key) throws Exception {
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(plain);
		out.writeObject(license);
		out.close();
		// A fresh IV per call makes two encryptions of the same license differ.
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(LicenseReader.CIPHER);
		// The first 16 bytes of the 32-byte SHA-256 digest form an AES-128 key.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(
				MessageDigest.getInstance("SHA-256").digest(key), 16), "AES"),
				new IvParameterSpec(iv));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The IV goes in front so the reader can take it from the first 16 bytes.
		bytes.write(iv);
		bytes.write(cipher.doFinal(plain.toByteArray()));
		return bytes.toByteArray();
	}

}
