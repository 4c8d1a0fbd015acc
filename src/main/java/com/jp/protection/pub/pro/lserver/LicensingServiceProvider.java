package com.jp.protection.pub.pro.lserver;

import java.util.Map;

/**
 * Creates the sessions with a licensing server
 */
public interface LicensingServiceProvider {

	public LicensingService createLicensingService(Map attributes);

	public void releaseLicensingService(LicensingService service);

	/** Releases every session of this provider */
	public void release();

	public String getAddress();

	public void setAddress(String address);
}
