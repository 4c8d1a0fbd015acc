/*
 * Callbacks a LicenseHost sends to its listeners, each given the host and the license concerned.
 * The host fires to a copy of its listener list, so a listener added during an event misses that
 * event.
 */
package com.jp.protection.pub;

/**
 * Listener for license host events
 */
public interface LicenseHostListener {

	/**
	 * Called for each product feature at the end of a check; supported needs a state from 2 to 4
	 * and the mode bit, e.g. an expired evaluation license tests bit 1 << 3.
	 */
	public void featureChecked(LicenseHost host, License license,
			String feature, boolean supported);

	/**
	 * Fired on state 3, before featureChecked, and only if no issue resolver installed a new
	 * license.
	 */
	public void licenseExpired(LicenseHost host, License license);

	public void licenseInvalid(LicenseHost host, License license);

	public void numberCopiesViolation(LicenseHost host, License license,
			int numberCopies);

	public void licenseAboutToExpire(LicenseHost host, License license,
			int days);

	public void licenseNeedLock(LicenseHost host, License license, int days);

	public void licenseLockExpired(LicenseHost host, License license,
			String message);

	public void licenseLockRevoked(LicenseHost host, License license,
			String message);

	public void licenseUseLimitAboutReach(LicenseHost host, License license,
			int usesLeft);

	public void licenseLockViolation(LicenseHost host, License license);

	public void licenseNotActivated(LicenseHost host, License license);

	public void licenseNotLocked(LicenseHost host, License license,
			String message);

	public void licenseNeedActivation(LicenseHost host, License license,
			int daysLeft);

}
