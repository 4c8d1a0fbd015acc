/*
 * The operations of one session with a licensing server; each takes a context map, such as one
 * holding the client host address.
 */
package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * A session with a licensing server
 */
public interface LicensingService {

	public LicensingServiceResult lockLicense(LicenseData.Request request, Map context);

	public LicensingServiceResult canLockLicense(LicenseData.Request request, Map context);

	/**
	 * Confirming keeps a granted lock alive; the confirming wrapper calls this every half timeout.
	 */
	public LicensingServiceResult confirmLicenseLock(String ticket, Map context);

	public LicensingServiceResult unlockLicense(String ticket, Map context);

	public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request, Map context);
}
