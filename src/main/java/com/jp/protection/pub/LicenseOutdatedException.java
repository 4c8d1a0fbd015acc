package com.jp.protection.pub;

/**
 * Thrown when an issue resolver has replaced the license under check; the
 * license host then reads and checks the new license
 */
public class LicenseOutdatedException extends RuntimeException {

	/** Serial version UID */
	public static final long serialVersionUID = 1;

	public LicenseOutdatedException() {
		super();
	}

}
