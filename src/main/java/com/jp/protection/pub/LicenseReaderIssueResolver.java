package com.jp.protection.pub;

/**
 * Resolves license reader issues; <code>true</code> means a new license has
 * been saved through {@link LicenseReader#saveLicense(byte[])}
 */
public interface LicenseReaderIssueResolver {

	public boolean resolveLicenseNotFound(LicenseReader reader);

	public boolean resolveLicenseCorrupted(LicenseReader reader,
			Exception error);

}
