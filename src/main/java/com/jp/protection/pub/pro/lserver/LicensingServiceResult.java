package com.jp.protection.pub.pro.lserver;

import java.io.Serializable;

/**
 * Result of a licensing service request: 1 granted, 0 refused, 2 lock
 * expired, 3 lock revoked, -1 error
 */
public interface LicensingServiceResult extends Serializable {

	public int getResult();

	public String getMessage();

	/** @return the lock ticket, <code>null</code> if none */
	public String getTicket();

	/**
	 * Result of a license request
	 */
	public interface LicenseResult extends LicensingServiceResult {

		/** @return the license bytes, <code>null</code> if none */
		public byte[] getLicenseBytes();
	}
}
