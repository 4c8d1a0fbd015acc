package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.LicenseBaseImpl;

/**
 * License data exchanged with a licensing service
 */
public class LicenseDataImpl extends LicenseBaseImpl implements LicenseData {

	public static final long serialVersionUID = 1;

	/**
	 * License data of a request to a licensing service
	 */
	public static class RequestImpl extends LicenseDataImpl implements LicenseData.Request {

		public static final long serialVersionUID = 1;
	}
}
