package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.LicenseBase;

import java.io.Serializable;

/**
 * License data exchanged with a licensing service
 */
public interface LicenseData extends LicenseBase {

	/**
	 * License data of a request to a licensing service
	 */
	public interface Request extends LicenseData, Serializable {
	}
}
