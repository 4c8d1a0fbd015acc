package com.jp.protection.pub;

import com.jp.protection.utils.LicenseUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Checks the license read by its license reader
 */
public class LicenseHost {

	/** Format for displaying license dates */
	public static final DateFormat DATE_FORMAT = DateFormat
			.getDateInstance(DateFormat.MEDIUM);

	/** Node of the user preferences holding the default secret storage */
	public static final String DEFAULT_SECRET_STORAGE_NODE = "com/jp/protection/secret";

	public LicenseHost() {
		this(null, null);
	}

	public LicenseHost(LicenseReader reader) {
		this(reader, null);
	}

	/**
	 * Constructor; a listener that is also a
	 * <code>LicenseReaderListener</code> is registered with the reader too
	 */
	public LicenseHost(LicenseReader reader, LicenseHostListener listener) {
		super();
		if (reader != null)
			setLicenseReader(reader);
		if (listener != null) {
			addLicenseHostListener(listener);
			if (reader != null && listener instanceof LicenseReaderListener)
				reader.addLicenseReaderListener((LicenseReaderListener) listener);
		}
	}

	/**
	 * Checks the license: product, user licensing model and type, then
	 * expiration, activation and lock. Sets the license state, asks the issue
	 * resolver, fires the events and, when a resolver has installed a new
	 * license, reads and checks that one.
	 * 
	 * @param userName
	 *            the user name
	 * @param userLicenseModel
	 *            the required user licensing model, 0 for any
	 * @param productID
	 *            the product the license must be issued for
	 * @param checkInstall
	 *            not used by this host
	 */
	public void checkLicense(String userName, int userLicenseModel,
			int productID, boolean checkInstall) {
		LicenseImpl license = (LicenseImpl) getLicense(true);
		while (license != null) {
			try {
				license.setLicenseState(0);
				int type = license.getLicenseType();
				if (!String.valueOf(productID).equals(license.getProduct())
						|| (userLicenseModel != 0 && license
								.getUserLicensingModel() != userLicenseModel)
						|| type < 1 || type > 3) {
					if (fIssueResolver != null
							&& fIssueResolver.resolveLicenseInvalid(this))
						throw new LicenseOutdatedException();
					setLicenseState(license, 4);
				} else if (type == 3) {
					checkCommercial(license, userName, userLicenseModel, type);
				} else {
					checkEvaluation(license, userName, userLicenseModel, type);
				}
				fireProductFeaturesSupported(license);
				return;
			} catch (LicenseOutdatedException e) {
				license = (LicenseImpl) fLicenseReader.readLicense();
			}
		}
	}

	protected void checkEvaluation(LicenseImpl license, String userName,
			int userLicenseModel, int productLicenseType) {
		if (checkExpirationImpl(license, userName, userLicenseModel,
				productLicenseType))
			setLicenseState(license, 2);
		else
			setLicenseExpired(license);
	}

	protected void checkCommercial(LicenseImpl license, String userName,
			int userLicenseModel, int productLicenseType) {
		if (!checkExpirationImpl(license, userName, userLicenseModel,
				productLicenseType))
			setLicenseExpired(license);
		else if (checkActivation(license) && checkLicenseLock(license))
			setLicenseState(license, 2);
	}

	private void setLicenseExpired(LicenseImpl license) {
		if (fIssueResolver != null && fIssueResolver.resolveLicenseExpired(this))
			throw new LicenseOutdatedException();
		setLicenseState(license, 3);
	}

	/**
	 * @return <code>false</code> if the license has expired or the clock is
	 *         set before its issue date
	 */
	protected boolean checkExpirationImpl(LicenseImpl license, String userName,
			int userLicenseModel, int productLicenseType) {
		Date now = new Date();
		if (license.getLicenseIssueDate() != null
				&& now.before(LicenseUtils.getLicenseIssueDate(license
						.getLicenseIssueDate())))
			return false;
		Date expirationDate = getLicenseExpirationDate(true);
		return expirationDate == null || !now.after(expirationDate);
	}

	/**
	 * Hook for activation checks of commercial licenses
	 * 
	 * @return <code>true</code> if the license may be used
	 */
	protected boolean checkActivation(LicenseImpl license) {
		return true;
	}

	/**
	 * Hook for license lock checks of commercial licenses
	 * 
	 * @return <code>true</code> if the license may be used
	 */
	protected boolean checkLicenseLock(LicenseImpl license) {
		return true;
	}

	/**
	 * Sets the license state and fires <code>licenseExpired</code> (3) or
	 * <code>licenseInvalid</code> (4)
	 */
	protected void setLicenseState(LicenseImpl license, int state) {
		license.setLicenseState(state);
		if (state == 3 || state == 4) {
			Vector listeners = getLicenseHostListeners();
			for (int i = 0; i < listeners.size(); i++) {
				LicenseHostListener l = (LicenseHostListener) listeners.elementAt(i);
				if (state == 3)
					l.licenseExpired(this, license);
				else
					l.licenseInvalid(this, license);
			}
		}
	}

	/**
	 * Fires <code>featureChecked</code> for every product feature of the
	 * license, in the mode of its state and type
	 */
	protected void fireProductFeaturesSupported(License license) {
		int state = license.getLicenseState();
		int mode = state == 4 ? 4 : (state == 3 ? 2 : 0)
				+ (license.getLicenseType() == 3 ? 0 : 1);
		for (Iterator i = license.getProductFeatureNames().iterator(); i.hasNext();) {
			String feature = (String) i.next();
			fireFeatureChecked(this, license, feature, state >= 2 && state <= 4
					&& license.isProductFeatureSupported(feature, mode));
		}
	}

	protected void fireFeatureChecked(LicenseHost host, License license,
			String feature, boolean supported) {
		Vector listeners = getLicenseHostListeners();
		for (int i = 0; i < listeners.size(); i++)
			((LicenseHostListener) listeners.elementAt(i)).featureChecked(host,
					license, feature, supported);
	}

	private Vector getLicenseHostListeners() {
		return fLicenseHostListeners != null ? (Vector) fLicenseHostListeners
				.clone() : new Vector();
	}

	public void addLicenseHostListener(LicenseHostListener listener) {
		if (fLicenseHostListeners == null)
			fLicenseHostListeners = new Vector();
		if (!fLicenseHostListeners.contains(listener))
			fLicenseHostListeners.addElement(listener);
	}

	/** @return the license, read first if it has not been read yet */
	public License getLicense() {
		return getLicense(true);
	}

	/**
	 * @param read
	 *            <code>true</code> to read the license if it has not been read
	 *            yet
	 * @return the license, <code>null</code> if none
	 */
	public License getLicense(boolean read) {
		if (fLicenseReader == null)
			return null;
		if (read && !fLicenseReader.isLicenseRead())
			fLicenseReader.readLicense();
		return fLicenseReader.getLicense();
	}

	/**
	 * @param endOfDay
	 *            <code>true</code> for the last instant of the expiration day
	 * @return the license expiration date, <code>null</code> if none
	 */
	public Date getLicenseExpirationDate(boolean endOfDay) {
		License license = getLicense();
		Date date = license != null ? license.getLicenseExpireDate() : null;
		if (date == null || !endOfDay)
			return date;
		Calendar c = Calendar.getInstance();
		c.setTime(LicenseUtils.getLicenseIssueDate(date));
		c.add(Calendar.DATE, 1);
		c.add(Calendar.MILLISECOND, -1);
		return c.getTime();
	}

	public LicenseReader getLicenseReader() {
		return fLicenseReader;
	}

	public void setLicenseReader(LicenseReader licenseReader) {
		fLicenseReader = licenseReader;
	}

	public LicenseHostIssueResolver getIssueResolver() {
		return fIssueResolver;
	}

	public void setIssueResolver(LicenseHostIssueResolver issueResolver) {
		fIssueResolver = issueResolver;
	}

	/**
	 * @return the secret storage, by default a
	 *         <code>PreferencesSecretStorage</code> of the user preferences
	 */
	public SecretStorage getSecretStorage() {
		if (fSecretStorage == null)
			fSecretStorage = new PreferencesSecretStorage(
					DEFAULT_SECRET_STORAGE_NODE, true);
		return fSecretStorage;
	}

	public void setSecretStorage(SecretStorage secretStorage) {
		fSecretStorage = secretStorage;
	}

	protected String loadSecretStorageProperty(String name, String def) {
		return getSecretStorage().getProperty(name, def);
	}

	/**
	 * @param reload
	 *            <code>true</code> to reload the storage first
	 * @param strict
	 *            <code>true</code> to throw on an unparsable value instead of
	 *            returning the default
	 */
	protected int loadSecretStorageIntProperty(String name, boolean reload,
			int def, boolean strict) {
		Long value = loadSecretStorageLongProperty(name, reload, strict);
		return value != null ? value.intValue() : def;
	}

	/**
	 * @param reload
	 *            <code>true</code> to reload the storage first
	 * @param strict
	 *            <code>true</code> to throw on an unparsable value instead of
	 *            returning the default
	 */
	protected Date loadSecretStorageDateProperty(String name, boolean reload,
			Date def, boolean strict) {
		Long value = loadSecretStorageLongProperty(name, reload, strict);
		return value != null ? new Date(value.longValue()) : def;
	}

	private Long loadSecretStorageLongProperty(String name, boolean reload,
			boolean strict) {
		if (reload)
			getSecretStorage().load();
		String value = loadSecretStorageProperty(name, null);
		if (value != null)
			try {
				return Long.valueOf(value);
			} catch (NumberFormatException e) {
				if (strict)
					throw new IllegalStateException(e.getMessage());
				error(e);
			}
		return null;
	}

	/**
	 * Stores the property at once, a <code>null</code> value removes it
	 */
	protected void saveSecretStorageProperty(String name, String value) {
		getSecretStorage().setProperty(name, value);
		getSecretStorage().save();
	}

	/**
	 * Releases the resources of this host; the license stays available
	 */
	public void release() {
		if (fSecretStorage != null)
			fSecretStorage.save();
	}

	public boolean isVerbose() {
		return fVerbose;
	}

	public void setVerbose(boolean verbose) {
		fVerbose = verbose;
	}

	/**
	 * Prints the given stack trace when verbose
	 */
	protected void error(Throwable err) {
		if (isVerbose())
			err.printStackTrace();
	}

	/** license reader */
	protected LicenseReader fLicenseReader;
	/** license host listeners, <code>null</code> until one is added */
	protected Vector fLicenseHostListeners;
	/** issue resolver */
	protected LicenseHostIssueResolver fIssueResolver;
	/** secret storage, created on first use */
	protected SecretStorage fSecretStorage;
	/** verbose for troubleshooting */
	protected boolean fVerbose;

}
