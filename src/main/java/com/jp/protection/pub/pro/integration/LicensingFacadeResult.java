package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/**
 * Result of an online licensing request: 1 granted, 0 refused
 */
public class LicensingFacadeResult implements Serializable {

	public static final long serialVersionUID = 1;

	public LicensingFacadeResult(int result, String message, byte[] licenseBytes) {
		fResult = result;
		fMessage = message;
		fLicenseBytes = licenseBytes;
	}

	public int getResult() {
		return fResult;
	}

	public String getMessage() {
		return fMessage;
	}

	/** @return the license bytes, <code>null</code> if none */
	public byte[] getLicenseBytes() {
		return fLicenseBytes;
	}

	/** result code */
	protected int fResult;
	/** message */
	protected String fMessage;
	/** license bytes */
	protected byte[] fLicenseBytes;
}
