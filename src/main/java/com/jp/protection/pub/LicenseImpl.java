package com.jp.protection.pub;

import java.util.Collection;
import java.util.HashMap;

/**
 * License implementation object, as stored in a license file
 */
public class LicenseImpl extends LicenseBaseImpl implements License {

	/** Serial version UID */
	public static final long serialVersionUID = 1;

	/** property holding the activation key */
	public static final String PROPERTY_ACTIVATION_KEY = "activationKey";

	/** property holding the usage limit */
	public static final String PROPERTY_USAGE_LIMIT = "usageLimit";

	/** custom license properties */
	protected HashMap fProperties = new HashMap();

	/** product feature name to bit mask of the modes supporting it */
	protected HashMap fProductFeatures = new HashMap();

	/** activation grace period in days */
	protected int fActivationGracePeriod = -1;

	/** license lock grace period in days */
	protected int fLockGracePeriod = -1;

	/** license state, computed by the license host */
	protected transient int fLicenseState;

	public LicenseImpl() {
		super();
	}

	public int getLicenseState() {
		return fLicenseState;
	}

	public void setLicenseState(int value) {
		fLicenseState = value;
	}

	public String getProperty(String name, String defaultValue) {
		String value = (String) fProperties.get(name);
		return value != null ? value : defaultValue;
	}

	public void setProperty(String name, String value) {
		if (value == null)
			fProperties.remove(name);
		else
			fProperties.put(name, value);
	}

	public Collection getProductFeatureNames() {
		return fProductFeatures.keySet();
	}

	public boolean isProductFeatureSupported(String feature, int mode) {
		Integer modes = (Integer) fProductFeatures.get(feature);
		return modes != null && (modes.intValue() & (1 << mode)) != 0;
	}

	/**
	 * @param feature
	 *            the product feature name
	 * @param modes
	 *            bit mask of the modes supporting the feature (bit
	 *            <code>1 &lt;&lt; mode</code>)
	 */
	public void setProductFeature(String feature, int modes) {
		fProductFeatures.put(feature, Integer.valueOf(modes));
	}

	public int getActivationGracePeriod() {
		return fActivationGracePeriod;
	}

	public void setActivationGracePeriod(int value) {
		fActivationGracePeriod = value;
	}

	public int getLockGracePeriod() {
		return fLockGracePeriod;
	}

	public void setLockGracePeriod(int value) {
		fLockGracePeriod = value;
	}

	public int getUsageLimit() {
		try {
			return Integer.parseInt(getProperty(PROPERTY_USAGE_LIMIT, null));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** @return the activation key, <code>null</code> if not activated */
	public String getActivationKey() {
		return getProperty(PROPERTY_ACTIVATION_KEY, null);
	}

}
