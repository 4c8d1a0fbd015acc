package com.jp.protection.pub;

import java.util.Collection;

/**
 * License as checked by a license host
 */
public interface License extends LicenseBase {

	/**
	 * @return the license state: 0 not checked, 2 valid, 3 expired, 4 invalid,
	 *         5 not activated, 6 activation lock violation, 7 not locked
	 */
	public int getLicenseState();

	/**
	 * @param name
	 *            the custom property name
	 * @param defaultValue
	 *            the value returned when the property is not set
	 * @return the custom license property value
	 */
	public String getProperty(String name, String defaultValue);

	/** @return the names of the product features of this license */
	public Collection getProductFeatureNames();

	/**
	 * @param feature
	 *            the product feature name
	 * @param mode
	 *            0 commercial, 1 evaluation, 2 expired commercial, 3 expired
	 *            evaluation, 4 invalid license
	 * @return <code>true</code> if the feature is supported in the mode
	 */
	public boolean isProductFeatureSupported(String feature, int mode);

	/** @return the activation grace period in days, -1 if none */
	public int getActivationGracePeriod();

	/** @return the license lock grace period in days, -1 if none */
	public int getLockGracePeriod();

	/** @return the usage limit, -1 if none */
	public int getUsageLimit();

}
