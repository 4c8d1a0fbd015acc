package com.jp.protection.pub;

import dev.util.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a license file: a 16 byte random IV followed by the AES/CBC encrypted
 * serialized <code>LicenseImpl</code>. The AES key is made of the first 16
 * bytes of the SHA-256 digest of the decrypt key bytes.
 */
public class LicenseReader {

	/** Cipher of the license files */
	public static final String CIPHER = "AES/CBC/PKCS5Padding";

	/** Classes a license file may contain */
	protected static final List LICENSE_CLASSES = Arrays.asList(new String[] {
			LicenseImpl.class.getName(), LicenseBaseImpl.class.getName(),
			"java.util.HashMap", "java.util.Date", "java.lang.String",
			"java.lang.Integer", "java.lang.Number" });

	public LicenseReader() {
		super();
	}

	/**
	 * Reads the license, firing <code>licenseAboutToRead</code>, then
	 * <code>licenseMissing</code> or <code>licenseCorrupted</code> and asking
	 * the issue resolver when the license cannot be read
	 * 
	 * @return the license read, <code>null</code> if none
	 */
	public License readLicense() {
		SecretKeySpec key = getKey();
		fLicense = null;
		fLicenseBytes = null;
		fLicenseRead = true;
		fireLicenseAboutToRead();
		byte[] bytes;
		try {
			bytes = loadLicenseBytes();
			if (bytes != null) {
				fLicense = decodeLicense(bytes, key);
				fLicenseBytes = bytes;
			}
		} catch (IOException | GeneralSecurityException
				| ClassNotFoundException e) {
			fireLicenseCorrupted(e);
			if (fIssueResolver != null)
				fIssueResolver.resolveLicenseCorrupted(this, e);
			return getLicense();
		}
		if (bytes == null) {
			fireLicenseMissing();
			if (fIssueResolver != null)
				fIssueResolver.resolveLicenseNotFound(this);
		}
		return getLicense();
	}

	/**
	 * Stores the given license bytes and reads them
	 * 
	 * @param bytes
	 *            the license file bytes
	 * @throws IOException
	 *             if the bytes are not a license for the decrypt key, or
	 *             cannot be stored
	 */
	public void saveLicense(byte[] bytes) throws IOException {
		try {
			decodeLicense(bytes, getKey());
		} catch (GeneralSecurityException | ClassNotFoundException e) {
			throw new IOException(e.getMessage(), e);
		}
		storeLicenseBytes(bytes);
		readLicense();
	}

	/**
	 * @return the license bytes, <code>null</code> if there is no license
	 */
	protected byte[] loadLicenseBytes() throws IOException {
		File file = getFile();
		if (!file.exists())
			return null;
		FileInputStream in = new FileInputStream(file);
		try {
			return StreamUtil.readB(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Stores the license bytes
	 */
	protected void storeLicenseBytes(byte[] bytes) throws IOException {
		File file = getFile();
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	/**
	 * Decrypts and deserializes a license
	 */
	protected LicenseImpl decodeLicense(byte[] bytes, SecretKeySpec key)
			throws IOException, GeneralSecurityException,
			ClassNotFoundException {
		if (bytes.length < 32)
			throw new StreamCorruptedException(NOT_A_LICENSE);
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, 16));
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
				cipher.doFinal(bytes, 16, bytes.length - 16))) {
			protected Class resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				if (!LICENSE_CLASSES.contains(desc.getName()))
					throw new InvalidClassException(desc.getName(), NOT_A_LICENSE);
				return super.resolveClass(desc);
			}
		};
		Object out = in.readObject();
		if (!(out instanceof LicenseImpl))
			throw new StreamCorruptedException(NOT_A_LICENSE);
		return (LicenseImpl) out;
	}

	/**
	 * @return the AES key made of the decrypt key bytes
	 */
	protected SecretKeySpec getKey() {
		if (fDecryptKeyBytes == null)
			throw new IllegalStateException(NO_KEY);
		try {
			return new SecretKeySpec(MessageDigest.getInstance("SHA-256")
					.digest(fDecryptKeyBytes), 0, 16, "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * @return the license file
	 */
	protected File getFile() {
		if (fFileName == null)
			throw new IllegalStateException(NO_FILE_NAME);
		return new File(fFileName);
	}

	/** @return the license read, <code>null</code> if none */
	public License getLicense() {
		return fLicense;
	}

	/** @return the raw (encrypted) bytes of the license read */
	public byte[] getLicenseBytes() {
		return fLicenseBytes;
	}

	/** @return <code>true</code> once the license has been read */
	public boolean isLicenseRead() {
		return fLicenseRead;
	}

	public String getFileName() {
		return fFileName;
	}

	/**
	 * Sets the license file name; the license is to be read again
	 */
	public void setFileName(String fileName) {
		fFileName = fileName;
		fLicense = null;
		fLicenseBytes = null;
		fLicenseRead = false;
	}

	public byte[] getDecryptKeyBytes() {
		return fDecryptKeyBytes;
	}

	public void setDecryptKeyBytes(byte[] decryptKeyBytes) {
		fDecryptKeyBytes = decryptKeyBytes;
	}

	public LicenseReaderIssueResolver getIssueResolver() {
		return fIssueResolver;
	}

	public void setIssueResolver(LicenseReaderIssueResolver issueResolver) {
		fIssueResolver = issueResolver;
	}

	public void addLicenseReaderListener(LicenseReaderListener listener) {
		if (!fLicenseReaderListeners.contains(listener))
			fLicenseReaderListeners.addElement(listener);
	}

	public void removeLicenseReaderListener(LicenseReaderListener listener) {
		fLicenseReaderListeners.removeElement(listener);
	}

	protected void fireLicenseAboutToRead() {
		Vector listeners = (Vector) fLicenseReaderListeners.clone();
		for (int i = 0; i < listeners.size(); i++)
			((LicenseReaderListener) listeners.elementAt(i))
					.licenseAboutToRead(this, fFileName);
	}

	protected void fireLicenseMissing() {
		Vector listeners = (Vector) fLicenseReaderListeners.clone();
		for (int i = 0; i < listeners.size(); i++)
			((LicenseReaderListener) listeners.elementAt(i)).licenseMissing(
					this, fFileName);
	}

	protected void fireLicenseCorrupted(Exception error) {
		Vector listeners = (Vector) fLicenseReaderListeners.clone();
		for (int i = 0; i < listeners.size(); i++)
			((LicenseReaderListener) listeners.elementAt(i)).licenseCorrupted(
					this, fFileName, error);
	}

	/** license file name */
	protected String fFileName;
	/** key the license is decrypted with */
	protected byte[] fDecryptKeyBytes;
	/** license read */
	protected LicenseImpl fLicense;
	/** raw bytes of the license read */
	protected byte[] fLicenseBytes;
	/** whether the license has been read */
	protected boolean fLicenseRead;
	/** issue resolver */
	protected LicenseReaderIssueResolver fIssueResolver;
	/** listeners */
	protected Vector fLicenseReaderListeners = new Vector();

	private static final String NOT_A_LICENSE = "Not a license for this key";
	private static final String NO_KEY = "License decrypt key not set";
	private static final String NO_FILE_NAME = "License file name not set";

}
