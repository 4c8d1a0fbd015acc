package com.jp.protection.pub;

/**
 * Listener for license reader events
 */
public interface LicenseReaderListener {

	/** Fired before every read of the license */
	public void licenseAboutToRead(LicenseReader reader, String fileName);

	/** Fired when there is no license to read */
	public void licenseMissing(LicenseReader reader, String fileName);

	/** Fired when the license cannot be decrypted or deserialized */
	public void licenseCorrupted(LicenseReader reader, String fileName,
			Exception error);

}
