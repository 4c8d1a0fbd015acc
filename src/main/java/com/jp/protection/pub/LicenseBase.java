package com.jp.protection.pub;

import java.util.Date;

/**
 * Base license data
 */
public interface LicenseBase {

	/** @return the license expiration date, <code>null</code> if none */
	public Date getLicenseExpireDate();

	/** @return the license number */
	public String getLicenseNumber();

	/** @return the license option bits */
	public int getLicenseOptions();

	/** @return the license type: 1 evaluation, 2 extended evaluation, 3 commercial */
	public int getLicenseType();

	/** @return the number of copies allowed */
	public int getNumberCopies();

	/** @return the licensed product */
	public String getProduct();

	/** @return the user licensing model */
	public int getUserLicensingModel();

}
