package com.jp.protection.pub;

/**
 * Asks the user to accept a license agreement
 */
public interface LicenseAcceptanceDelegate {

	/**
	 * @param licenseText
	 *            the license agreement text
	 * @return <code>true</code> only if the user explicitly accepts it
	 */
	public boolean acceptLicense(String licenseText);

}
