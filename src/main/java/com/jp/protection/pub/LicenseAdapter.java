/*
 * Base LicenseListener whose callbacks all pass into trace with the event name, its source and one
 * optional argument. Reader events pass the license file name as the source, and host events pass
 * the License, which trace prints by its license number. With verbose off nothing happens, so
 * subclasses can override only the events they care about.
 */
package com.jp.protection.pub;

/**
 * License listener that does nothing, or prints every event to
 * <code>System.err</code> when verbose
 */
public class LicenseAdapter implements LicenseListener {

	/**
	 * Constructor
	 * 
	 * @param verbose
	 *            <code>true</code> to print every event
	 */
	public LicenseAdapter(boolean verbose) {
		super();
		// Set only here; subclasses can still change the protected field.
		fVerbose = verbose;
	}

	public void licenseAboutToRead(LicenseReader reader, String fileName) {
		trace("licenseAboutToRead", fileName, null);
	}

	public void licenseMissing(LicenseReader reader, String fileName) {
		trace("licenseMissing", fileName, null);
	}

	public void licenseCorrupted(LicenseReader reader, String fileName,
			Exception error) {
		// The exception is printed as the argument through its toString, without a stack trace.
		trace("licenseCorrupted", fileName, error);
	}

	public void featureChecked(LicenseHost host, License license,
			String feature, boolean supported) {
		// Feature and outcome are joined into one argument, for example featureChecked followed by
		// the license number and export=true.
		trace("featureChecked", license, feature + "=" + supported);
	}

	public void licenseExpired(LicenseHost host, License license) {
		trace("licenseExpired", license, null);
	}

	public void licenseInvalid(LicenseHost host, License license) {
		trace("licenseInvalid", license, null);
	}

	public void numberCopiesViolation(LicenseHost host, License license,
			int numberCopies) {
		// Counts are boxed so one trace signature serves every event.
		trace("numberCopiesViolation", license, Integer.valueOf(numberCopies));
	}

	public void licenseAboutToExpire(LicenseHost host, License license,
			int days) {
		trace("licenseAboutToExpire", license, Integer.valueOf(days));
	}

	public void licenseNeedLock(LicenseHost host, License license, int days) {
		trace("licenseNeedLock", license, Integer.valueOf(days));
	}

	public void licenseLockExpired(LicenseHost host, License license,
			String message) {
		trace("licenseLockExpired", license, message);
	}

	public void licenseLockRevoked(LicenseHost host, License license,
			String message) {
		trace("licenseLockRevoked", license, message);
	}

	public void licenseUseLimitAboutReach(LicenseHost host, License license,
			int usesLeft) {
		trace("licenseUseLimitAboutReach", license, Integer.valueOf(usesLeft));
	}

	public void licenseLockViolation(LicenseHost host, License license) {
		trace("licenseLockViolation", license, null);
	}

	public void licenseNotActivated(LicenseHost host, License license) {
		trace("licenseNotActivated", license, null);
	}

	public void licenseNotLocked(LicenseHost host, License license,
			String message) {
		trace("licenseNotLocked", license, message);
	}

	public void licenseNeedActivation(LicenseHost host, License license,
			int daysLeft) {
		trace("licenseNeedActivation", license, Integer.valueOf(daysLeft));
	}

	/**
	 * Prints the event when verbose
	 * 
	 * @param source
	 *            the license or the license file name
	 */
	protected void trace(String event, Object source, Object argument) {
		// Prints the event, a colon and the source, then a space and the argument only when one is
		// given; for example licenseAboutToExpire with 5 days prints the license number followed
		// by 5. A License source is shown by getLicenseNumber, and a null source prints as null.
		if (fVerbose)
			System.err.println(event + ": "
					+ (source instanceof License ? ((License) source)
							.getLicenseNumber() : source)
					+ (argument != null ? " " + argument : ""));
	}

	/** print every event */
	protected boolean fVerbose;

}
