package com.jp.protection.pub.pro;

import java.util.Date;

/**
 * Shutdown hook that records the shutdown date of a host
 */
class LicenseHostProClosure extends Thread {

	LicenseHostProClosure(LicenseHostPro host) {
		fHost = host;
	}

	public void run() {
		fHost.setPreviousShutdownDate(new Date());
	}

	/** host whose shutdown date is recorded */
	protected LicenseHostPro fHost;
}
