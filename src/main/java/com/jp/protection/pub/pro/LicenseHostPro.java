package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostListener;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseOutdatedException;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderListener;
import com.jp.protection.pub.pro.network.NetworkCheck;
import com.jp.protection.pub.pro.network.NetworkCheckListener;

import dev.lang.BitTools;
import dev.util.CalendarUtil;
import dev.util.StringUtils;

import java.io.File;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

public class LicenseHostPro extends LicenseHost implements NetworkCheckListener {
	
	public LicenseHostPro() {
		super();
	}

	public LicenseHostPro(LicenseReader reader) {
		super(reader);
	}

	public LicenseHostPro(LicenseReader reader, LicenseHostListener listener) {
		super(reader, listener);
		if (StringUtils.z)
			counter++;
	}

	protected boolean checkExpirationImpl(LicenseImpl license, String userName,
			int userLicenseModel, int productLicenseType) {
		boolean ok = super.checkExpirationImpl(license, userName, userLicenseModel, productLicenseType);
		if (license.getLicenseExpireDate() != null) {
			if (ok && license.getGracePeriod() != -1) {
				Calendar gracePeriodDate = Calendar.getInstance();
				gracePeriodDate.add(Calendar.DATE, license.getGracePeriod());
				Date expirationDate = getLicenseExpirationDate(true);
				long graceTime = gracePeriodDate.getTimeInMillis();
				long expirationTime = expirationDate.getTime();
				if (graceTime > expirationTime) {
					fireLicenseAboutToExpire(this, license, CalendarUtil.getDaysDifference(getLicenseExpirationDate(false), new Date())+1);
				}
			}
			if (ok)
				ok = checkPreviousShutdownDate();
		}
		if (ok)
			ok = checkUseCount(license);
		return ok;
	}
	
	public int getExpireDaysLeft(License license) {
		int result = -1;
		if (license.getLicenseExpireDate() != null) {
			result = CalendarUtil.getDaysDifference(getLicenseExpirationDate(true), new Date())+1;
		}
		return result;
	}

	
	public int getUseCountLeft(License license) {
		int result = -1;
		String prop = license.getProperty(strings[13], null);
		if (!StringUtils.noValue(prop)) {
			int u = 0;
			int c = Integer.parseInt(prop);
			prop = license.getProperty(strings[14], null);
			if (!StringUtils.noValue(prop)) {
				u = Integer.parseInt(prop);
			}
			int useCount = getUseCount(license);
			result = c+u-useCount;
		}
		return result;
	}
	
	protected boolean checkUseCount(License license) {
		boolean result = true;
		String prop = license.getProperty(strings[13], null);
		if (!StringUtils.noValue(prop)) {
			int c = Integer.parseInt(prop);
			int u = 0;
			prop = license.getProperty(strings[14], null);
			if (!StringUtils.noValue(prop)) {
				u = Integer.parseInt(prop);
			}
			int useCount = getUseCount(license);
			int useCountLeft = c+u-useCount;
			if (useCountLeft > 0 && useCountLeft <= u) {
				fireLicenseUseLimitAboutReach(this, license, useCountLeft);
			}
			result = useCountLeft > 0;
		}
		return result;
	}

	protected void checkCommercial(LicenseImpl license, String userName,
			int userLicenseModel, int productLicenseType) {
		saveFirstLaunchDate();
		super.checkCommercial(license, userName, userLicenseModel, productLicenseType);
	}

	protected void saveFirstLaunchDate() {
		License license = getLicense();
		if (license != null) {
			// common code for evaluation and commercial
			Date firstLaunchDate = getFirstLaunchDate(license);
			if (firstLaunchDate == null) {
				firstLaunchDate = new Date();
				setFirstLaunchDate(license, firstLaunchDate);
			}
		}
	}

	protected void checkEvaluation(LicenseImpl license, String userName,
			int userLicenseModel, int productLicenseType) {
		saveFirstLaunchDate();
		super.checkEvaluation(license, userName, userLicenseModel, productLicenseType);
	}
	
	public static final String PROPERTY_CLEAR_PREVIOUS_SHUTDOWN_DATE = decodeString(decodeChars("&Er]f\u0015[rJ}*\\do|0]sSc+mvHq"));
	protected void clearPreviousShutdownDate() {
		License license = getLicense();
		if (license != null) {
			String prop = license.getProperty(strings[7], null);
			if (!StringUtils.noValue(prop)) {
				try {
					int checkCuimily = Integer.parseInt(prop);
					int lastCheckCumily = loadSecretStorageIntProperty(PROPERTY_CLEAR_PREVIOUS_SHUTDOWN_DATE, true, 0, false);
					if (checkCuimily > lastCheckCumily) {
						setPreviousShutdownDate(null);
						saveSecretStorageProperty(PROPERTY_CLEAR_PREVIOUS_SHUTDOWN_DATE, String.valueOf(lastCheckCumily+1));
					}
				}
				catch (Exception e) {}
			}
		}
	}

	public void checkLicense(String userName, int userLicenseModel,
			int productID, boolean checkInstall) {
		clearPreviousShutdownDate();
		super.checkLicense(userName, userLicenseModel, productID, checkInstall);
		
		License license = getLicense();
		if (license != null && license.getLicenseState() == 2 && isCheckNumberOfCopies()) {
			if (BitTools.checkBit(license.getLicenseOptions(), 8) && (license.getUserLicensingModel() == 2 || license.getUserLicensingModel() == 0)) {
				checkNumberOfCopies(license);
				if (counter == 0)
					return;
			}
			if (BitTools.checkBit(license.getLicenseOptions(), 64) && (license.getUserLicensingModel() == 3)) {
				disallowSeveralInstances(license);
			}
		}
	}
	
	protected boolean fNetworkCheckEnabled = true;
	public boolean isCheckNumberOfCopies() {
		return fNetworkCheckEnabled;
	}
	public void setCheckNumberOfCopies(boolean check) {
		fNetworkCheckEnabled = check;
	}

	public boolean isNetworkCheckEnabled() {
		return fNetworkCheckEnabled;
	}
	public void setNetworkCheckEnabled(boolean check) {
		fNetworkCheckEnabled = check;
	}

	protected void fireProductFeaturesSupported(License license) {
		for (String featureName : (Collection<String>) license.getProductFeatureNames()) {
			boolean supported = false;
			checked: {
				if (license.getLicenseState() == 2 || license.getLicenseState() == 3) {
					if (license.getLicenseType() == 3) {
						supported = license.isProductFeatureSupported(featureName,
								license.getLicenseState() == 2 ? 0 : 2);
						if (counter == 0)
							break checked;
					}
					if (license.getLicenseType() != 1 && license.getLicenseType() != 2)
						break checked;
					supported = license.isProductFeatureSupported(featureName,
							license.getLicenseState() == 2 ? 1 : 3);
					if (counter == 0)
						break checked;
				}
				if (license.getLicenseState() == 4) {
					supported = license.isProductFeatureSupported(featureName, 4);
				}
			}
			fireFeatureChecked(this, license, featureName, supported);
			if (counter != 0)
				break;
		}
	}

	protected String fSignature;
	public String getSignature() {
		return fSignature;
	}
	public void setSignature(String signature) {
		fSignature = signature;
	}
	
	protected void checkNumberOfCopies(License license) {
		NetworkCheck networkCheck = getNetworkCheck();
		networkCheck.setProductID(license.getProduct());
		networkCheck.setLicenseNumber(license.getLicenseNumber());
		networkCheck.setNumberCopies(license.getNumberCopies());
		networkCheck.setSignature(getSignature() != null
				? getSignature()
				: license.getLicenseNumber());
		if (BitTools.checkBit(license.getLicenseOptions(), 16)) {
			networkCheck.setCheckHostPolicy(3);
			if (counter == 0) {
				networkCheck.check();
				return;
			}
		}
		if (BitTools.checkBit(license.getLicenseOptions(), 32)) {
			networkCheck.setCheckHostPolicy(2);
			if (counter != 0)
				networkCheck.setCheckHostPolicy(networkCheck.getDefaultCheckHostPolicy());
		}
		else {
			networkCheck.setCheckHostPolicy(networkCheck.getDefaultCheckHostPolicy());
		}
		networkCheck.check();
	}

	protected void disallowSeveralInstances(License license) {
		NetworkCheck networkCheck = getNetworkCheck();
		networkCheck.setProductID(license.getProduct());
		networkCheck.setLicenseNumber(license.getLicenseNumber());
		networkCheck.setNumberCopies(1);
		networkCheck.setSignature(getSignature() != null
				? getSignature()
				: license.getLicenseNumber());
		networkCheck.setCheckHostPolicy(1);
		networkCheck.check();
	}
	
	public void stopNetworkCheck() {
		if (fNetworkCheck != null)
			fNetworkCheck.stop();
	}

	public int getNetworkCheckHostPolicy() {
		return getNetworkCheck().getCheckHostPolicy();
	}
	public void setNetworkCheckHostPolicy(int hostPolicy) {
		getNetworkCheck().setCheckHostPolicy(hostPolicy);
	}
	
	protected NetworkCheck fNetworkCheck;
	public NetworkCheck getNetworkCheck() {
		if (fNetworkCheck == null) {
			fNetworkCheck = new NetworkCheck();
			fNetworkCheck.addNetworkCheckListener(this);
		}
		return fNetworkCheck;
	}

	protected void fireNumberCopiesViolation(LicenseHost host, License license, int numberCopies) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).numberCopiesViolation(host, license, numberCopies);
				if (counter != 0)
					break;
			}
		}
	}
	
	protected void fireLicenseAboutToExpire(LicenseHost host, License license, int days) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseAboutToExpire(host, license, days);
				if (counter != 0)
					break;
			}
		}
	}
	
	protected void fireLicenseNeedLock(LicenseHost host, License license, int days) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseNeedLock(host, license, days);
				if (counter != 0)
					break;
			}
		}
	}
	
	protected void fireLicenseLockExpired(LicenseHost host, License license, String message) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseLockExpired(host, license, message);
				if (counter != 0)
					break;
			}
		}
	}

	protected void fireLicenseLockRevoked(LicenseHost host, License license, String message) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseLockRevoked(host, license, message);
				if (counter != 0)
					break;
			}
		}
	}

	protected void fireLicenseUseLimitAboutReach(LicenseHost host, License license, int usesLeft) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseUseLimitAboutReach(host, license, usesLeft);
				if (counter != 0)
					break;
			}
		}
	}
	
	protected void fireLicenseLockViolation(LicenseHost host, License license) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseLockViolation(host, license);
				if (counter != 0)
					break;
			}
		}
	}

	protected void fireLicenseNotActivated(LicenseHost host, License license) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseNotActivated(host, license);
				if (counter != 0)
					break;
			}
		}
	}

	protected void fireLicenseNotLocked(LicenseHost host, License license, String message) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseNotLocked(host, license, message);
				if (counter != 0)
					break;
			}
		}
	}

	protected void fireLicenseNeedActivation(LicenseHost host, License license, int daysLeft) {
		if (fLicenseHostListeners != null) {
			Vector listeners = fLicenseHostListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((LicenseHostListener) listeners.elementAt(i)).licenseNeedActivation(host, license, daysLeft);
				if (counter != 0)
					break;
			}
		}
	}

	public boolean isAutoIncUseCount() {
		return fAutoIncUseCount;
	}
	public void setAutoIncUseCount(boolean autoIncUseCount) {
		fAutoIncUseCount = autoIncUseCount;
	}
	
	protected void setLicenseState(LicenseImpl license, int state) {
		super.setLicenseState(license, state);
		// cases fall through only while counter is non-zero
		switch (state) {
		case 7:
			fireLicenseNotLocked(this, license, fLicensingServiceSupport.getLockResult().getMessage());
			if (counter == 0)
				return;
		case 5:
			fireLicenseNotActivated(this, license);
			if (counter == 0)
				return;
		case 6:
			fireLicenseLockViolation(this, license);
			if (counter == 0)
				return;
		case 2:
			if (isAutoIncUseCount()) {
				setUseCount(license, getUseCount(license)+1);
				setAutoIncUseCount(false);
			}
			break;
		}
	}
	protected boolean fAutoIncUseCount = true;

	public static final int LOCK_MAC_ADDRESS = 1; // 0x00000001
	public static final int LOCK_USER = 2; // 0x00000001<<1
	public static final int LOCK_IP_ADDRESS = 4; // 0x00000001<<2
	public static final int LOCK_HOST = 8; // 0x00000001<<3
	public static final int LOCK_CPU_NUMBER = 16; // 0x00000001<<4
	public static final int LOCK_INSTALL_ID = 32; // 0x00000001<<5
	public static final int LOCK_ALL = LOCK_MAC_ADDRESS | LOCK_USER | LOCK_IP_ADDRESS | LOCK_HOST | LOCK_CPU_NUMBER | LOCK_INSTALL_ID;
	
	public void numberCopiesViolation(NetworkCheck check, int numberCopies) {
		fireNumberCopiesViolation(this, getLicense(), numberCopies);
	}

	public String getActivationKey() {
		LicenseImpl license = (LicenseImpl) getLicense();
		if (license != null) {
			String activationKey;
			if (BitTools.checkBit(license.getLicenseOptions(), 1)) {
				activationKey = getActivationKey(license);
				if (counter == 0)
					return activationKey;
			}
			if (BitTools.checkBit(license.getLicenseOptions(), 2)) {
				activationKey = getActivationLockKey(license);
				if (counter == 0)
					return activationKey;
			}
			throw new IllegalStateException(strings[11]);
		}
		throw new IllegalStateException(strings[10]);
	}

	public String getActivationKey(LicenseImpl license) {
		return getActivationKey(license.getLicenseNumber());
	}

	public String getActivationKey(String licenseNumber) {
		return getActivationKey(composeActivationKey(licenseNumber), getActivationKeyChars());
	}
	
	protected long composeActivationKey(String licenseNumber) {
		return licenseNumber.hashCode()+getActivationNumber(licenseNumber);
	}

	public int getActivationLockOptions() {
		return fActivationLockOptions;
	}
	public void setActivationLockOptions(int lockOptions) {
		if (lockOptions < LOCK_MAC_ADDRESS || lockOptions > LOCK_ALL)
			throw new IllegalArgumentException(strings[1]+lockOptions);
		fActivationLockOptions = lockOptions;
	}
	protected int fActivationLockOptions = LOCK_MAC_ADDRESS;
	
	public String getActivationLockKey(LicenseImpl license) {
		return getActivationLockKey(license.getLicenseNumber());
	}

	protected String[] getActivationLockKeys(LicenseImpl license) {
		return getActivationLockKeys(license.getLicenseNumber());
	}

	public String getActivationLockKey(String licenseNumber) {
		return getActivationKey(composeActivationLockKey(licenseNumber, getActivationLockKey()), getActivationKeyChars());
	}

	protected String[] getActivationLockKeys(String licenseNumber) {
		long[] keys = getActivationLockKeys();
		String[] result = new String[keys.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = getActivationKey(composeActivationLockKey(licenseNumber, keys[i]), getActivationKeyChars());
			if (counter != 0)
				break;
		}
		return result;
	}

	protected long composeActivationLockKey(String licenseNumber, long activationLockKey) {
		return licenseNumber.hashCode()+activationLockKey+getActivationNumber(licenseNumber);
	}
	
	protected char[] getActivationKeyChars() {
		return getActivationKeyChars(isUseStrippedActivationKeyChars());
	}
	public static char[] getActivationKeyChars(boolean allowStrippedChars) {
		return allowStrippedChars ? ACTIVATION_KEY_CHARS_STRIPPED : ACTIVATION_KEY_CHARS;
	}

	protected long[] getActivationLockKeys() {
		long[] addresses;
		if (BitTools.checkBit(fActivationLockOptions, LOCK_MAC_ADDRESS)) {
			addresses = getContext().getMACAddresses();
			if (counter != 0)
				addresses = new long[1];
		}
		else {
			addresses = new long[1];
		}
		for (int i = 0; i < addresses.length; i++) {
			addresses[i] = applyGeneralLockAttributes(addresses[i]);
			if (counter != 0)
				break;
		}
		return addresses;
	}

	private long applyGeneralLockAttributes(long address) {
		if (BitTools.checkBit(fActivationLockOptions, LOCK_USER))
			address += getContext().getUserName().hashCode();
		if (BitTools.checkBit(fActivationLockOptions, LOCK_CPU_NUMBER))
			address += getContext().getAvailableProcessors();
		if (BitTools.checkBit(fActivationLockOptions, LOCK_INSTALL_ID))
			address += getContext().getInstallID();
		try {
			if (BitTools.checkBit(fActivationLockOptions, LOCK_IP_ADDRESS))
				address += getContext().getIPAddress().hashCode();
			if (BitTools.checkBit(fActivationLockOptions, LOCK_HOST))
				address += getContext().getHostName().hashCode();
		}
		catch (Exception e) {
			error(e);
		}
		return address;
	}

	protected long getActivationLockKey() {
		long[] keys = getActivationLockKeys();
		return keys != null && keys.length > 0 ? keys[0] : 0;
	}
	
	protected boolean checkSystemDateTrick() {
		boolean ok = true;
		if (isCheckPreviousShutdownDate()) {
			Date previousShutdownDate = getPreviousShutdownDate();
			if (previousShutdownDate != null) {
				ok = CalendarUtil.getHoursDifferenceInt(new Date(), previousShutdownDate) >= 0;
			}
		}
		return ok;
	}

	public int getActivationDaysLeft(License license) {
		return getDaysLeft(license, license.getActivationGracePeriod());
	}
	
	protected int getDaysLeft(License license, int gracePeriod) {
		int result = 0;
		int mMinus_ActivationGracePeriod = gracePeriod;
		if (mMinus_ActivationGracePeriod != -1) {
			try {
				Date firstLaunchDate = getFirstLaunchDate(license);
				if (firstLaunchDate != null) {
					if (checkSystemDateTrick())
						result = mMinus_ActivationGracePeriod-CalendarUtil.getDaysDifferenceInt(new Date(), firstLaunchDate);
				}
			}
			catch (Exception e) {
				error(e);
			}
		}
		return result;
	}

	public int getLockDaysLeft(License license) {
		return getDaysLeft(license, license.getLockGracePeriod());
	}

	protected boolean checkActivationGracePeriod(LicenseImpl license) {
		int daysLeft = getActivationDaysLeft(license);
		boolean ok = daysLeft > 0;
		if (ok)
			fireLicenseNeedActivation(this, license, daysLeft);
		return ok;
	}

	protected boolean checkLockGracePeriod(LicenseImpl license) {
		int daysLeft = getLockDaysLeft(license);
		boolean ok = daysLeft > 0;
		if (ok)
			fireLicenseNeedLock(this, license, daysLeft);
		return ok;
	}

	protected boolean checkActivation(LicenseImpl license) {
		boolean result = true;
		if (license.getUserLicensingModel() == 3 || license.getUserLicensingModel() == 0) {
			if (BitTools.checkBit(license.getLicenseOptions(), 1)) {
				result = checkActivationImpl(license, result);
				if (counter == 0)
					return result;
			}
			if (BitTools.checkBit(license.getLicenseOptions(), 2)) {
				result = checkActivationLockImpl(license, result);
			}
		}
		return result;
	}

	protected boolean checkActivationLockImpl(LicenseImpl license, boolean ok) throws LicenseOutdatedException {
		String activationKey = license.getProperty(strings[2], "");
		if (activationKey.equals("")) {
			String activationLockKey = getActivationLockKey(license);
			if (fIssueResolver != null) {
				if (fIssueResolver.resolveLicenseMissingActivation(this, activationLockKey))
					throw new LicenseOutdatedException();
			}
			ok = checkActivationGracePeriod(license);
			if (!ok)
				setLicenseState(license, 5);
			if (counter == 0)
				return ok;
		}
		String[] keys = getActivationLockKeys(license);
		boolean foundKey = false;
		for (int i = 0; !foundKey && i < keys.length; i++) {
			if (activationKey.equals(keys[i]))
				foundKey = true;
			if (counter != 0)
				break;
		}
		if (!foundKey) {
			if (fIssueResolver != null) {
				if (fIssueResolver.resolveLicenseActivationLockViolation(this))
					throw new LicenseOutdatedException();
			}
			ok = false;
			setLicenseState(license, 6);
		}
		return ok;
	}

	protected boolean checkActivationImpl(LicenseImpl license, boolean ok) throws LicenseOutdatedException {
		String contextActivationKey = getActivationKey(license);
		String licenseActivationKey = license.getProperty(strings[2], null);
		if (!contextActivationKey.equals(licenseActivationKey)) {
			if (fIssueResolver != null) {
				if (fIssueResolver.resolveLicenseMissingActivation(this, contextActivationKey))
					throw new LicenseOutdatedException();
			}
			ok = checkActivationGracePeriod(license);
			if (!ok)
				setLicenseState(license, 5);
		}
		return ok;
	}

	protected boolean checkLicenseLock(LicenseImpl license) {
		boolean ok = true;
		if (license.getUserLicensingModel() == 4 || license.getUserLicensingModel() == 5) {
			ok = checkLicenseLockImpl(license);
			if (!ok) {
				if (fIssueResolver != null) {
					ok = fIssueResolver.resolveLicenseNotLocked(this);
				}
				if (!ok) {
					ok = checkLockGracePeriod(license);
					if (!ok) {
						setLicenseState(license, 7);
						if (counter == 0)
							return ok;
					}
				}
				ok = true;
			}
		}
		return ok;
	}

	protected boolean checkLicenseLockImpl(License license) {
		return lockLicense();
	}

	protected LicensingServiceSupport fLicensingServiceSupport = new LicensingServiceSupport(this);

	public LicensingServiceSupport getLicensingServiceSupport() {
		return fLicensingServiceSupport;
	}

	public boolean lockLicense() {
		return fLicensingServiceSupport.lockLicense(false);
	}
	
	public boolean unlockLicense() {
		return fLicensingServiceSupport.unlockLicense();
	}

	protected long getMACAddress() {
		return getContext().getMACAddress();
	}

	protected long[] getMACAddresses() {
		return getContext().getMACAddresses();
	}
	
	public static void setNativeLibFolder(File folder) {
		LicenseHostProContext.setNativeLibFolder(folder);
	}

	public void release() {
		super.release();
		fLicensingServiceSupport.release();
		stopNetworkCheck();
		setMaintainPreviousShutdownDate(false);
	}

	public boolean isUseStrippedActivationKeyChars() {
		return fUseStrippedActivationKeyChars;
	}
	public void setUseStrippedActivationKeyChars(boolean useStrippedActivationKeyChars) {
		fUseStrippedActivationKeyChars = useStrippedActivationKeyChars;
	}
	protected boolean fUseStrippedActivationKeyChars = false;

	
	protected static final char[] ACTIVATION_KEY_CHARS_STRIPPED = new char[] { 'A', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'M', 'N', 'P', 'Q', 'R', 'T', 'U', 'V', 'W', 'X', 'Y', '3', '4', '6', '7', '9' };
	protected static final char[] ACTIVATION_KEY_CHARS = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	public static final String ACTIVATION_KEY_PATTERN = decodeString(decodeChars("f\n4\u001f9f\n4\u001f9f\n4\u001f9f\n4\u001f"));
	public static final char ACTIVATION_KEY_PATTERN_CHAR = '#';

	protected static String getActivationKey(long activationKey) {
		return getActivationKey(activationKey, ACTIVATION_KEY_CHARS);
	}
	
	protected static String getActivationKey(long activationKey, char[] chars) {
		return getActivationKey(String.valueOf(activationKey).getBytes(), chars);
	}
	
	public static String getActivationKey(byte[] bytes, char[] chars) {
		StringBuffer sb = new StringBuffer(ACTIVATION_KEY_PATTERN);
		int sbLen = sb.length();
		int sum = 0;
		for (int i = 0, j = 0; i < bytes.length && j < sbLen;) {
			sum += Math.abs(bytes[i]);
			while (sum >= chars.length) {
				sum -= chars.length;
				if (counter != 0)
					break;
			}
			while (sb.charAt(j) != ACTIVATION_KEY_PATTERN_CHAR && j < sbLen) {
				j++;
				if (counter != 0)
					break;
			}
			sb.setCharAt(j, chars[sum]);
			// wrap around to the first byte until the pattern is filled
			if (i == bytes.length-1)
				i = -1;
			i++;
			j++;
			if (counter != 0)
				break;
		}
		return sb.toString();
	}
	
	public static final String PROPERTY_USE_COUNT = decodeString(decodeChars("0Zr\u007f{0Gc"));
	public static final String PROPERTY_LICENSING_SERVER_ADDRESS = decodeString(decodeChars(")@tYz6@y[G [aYf\u0004MsNq6Z"));
	public static final String PROPERTY_FIRST_LAUNCH_DATE = decodeString(decodeChars("#@eO`\u0009HbRw-mvHq"));
	public static final String PROPERTY_ACTIVATION_NUMBER = decodeString(decodeChars("$JcUb$]~Sz\u000b\\z^q7"));
	public static final String PROPERTY_INSTALL_ID = decodeString(decodeChars(",GdHu)E^x"));

	public Date getPreviousShutdownDate() {
		return loadSecretStorageDateProperty(strings[0], false, null, false);
	}
	protected void setPreviousShutdownDate(Date date) {
		saveSecretStorageProperty(strings[0], date != null ? String.valueOf(date.getTime()) : null);
	}
	public boolean isCheckPreviousShutdownDate() {
		return fCheckPreviousShutdownDate;
	}
	public void setCheckPreviousShutdownDate(boolean previousShutdownDate) {
		if (fCheckPreviousShutdownDate != previousShutdownDate) {
			fCheckPreviousShutdownDate = previousShutdownDate;
			if (fCheckPreviousShutdownDate && !isMaintainPreviousShutdownDate())
				setMaintainPreviousShutdownDate(true);
		}
	}
	protected boolean fCheckPreviousShutdownDate = false;
	protected boolean checkPreviousShutdownDate() {
		boolean result = true;
		if (isCheckPreviousShutdownDate()) {
			Date previousShutdownDate = getPreviousShutdownDate();
			if (previousShutdownDate != null) {
				long time = System.currentTimeMillis();
				result = time > previousShutdownDate.getTime();
			}
		}
		return result;
	}
	
	public boolean isMaintainPreviousShutdownDate() {
		return fMaintainPreviousShutdownDate;
	}
	public void setMaintainPreviousShutdownDate(boolean previousShutdownDate) {
		try {
			if (fMaintainPreviousShutdownDate != previousShutdownDate) {
				if (fMaintainPreviousShutdownDate)
					Runtime.getRuntime().removeShutdownHook(fShutdownHook);
				fMaintainPreviousShutdownDate = previousShutdownDate;
				if (fMaintainPreviousShutdownDate)
					Runtime.getRuntime().addShutdownHook(fShutdownHook);
			}
		}
		catch (Exception e) {}
	}
	protected boolean fMaintainPreviousShutdownDate = false;
	protected Thread fShutdownHook = new LicenseHostProClosure(this);
	
	protected static String getUseCountPropertyName(License license) {
		return strings[21]+license.getLicenseNumber()+"";
	}

	protected int getUseCount(License license) {
		return loadSecretStorageIntProperty(getUseCountPropertyName(license), true, 0, false);
	}
	
	protected void setUseCount(License license, int useCount) {
		saveSecretStorageProperty(getUseCountPropertyName(license), String.valueOf(useCount));
	}
	
	public void incUseCount() {
		License license = getLicense();
		int useCount = getUseCount(license);
		setUseCount(license, useCount+1);
	}
	
	protected static String getFirstLaunchDatePropertyName(License license) {
		return strings[18]+license.getLicenseNumber()+"";
	}

	protected Date getFirstLaunchDate(License license) {
		return loadSecretStorageDateProperty(getFirstLaunchDatePropertyName(license), true, null, false);
	}
	protected void setFirstLaunchDate(License license, Date firstLaunchDate) {
		saveSecretStorageProperty(getFirstLaunchDatePropertyName(license), String.valueOf(firstLaunchDate.getTime()));
	}
	
	protected static String getActivationNumberPropertyName(String licenseNumber) {
		return strings[15]+(licenseNumber)+"";
	}
	
	protected int getActivationNumber(String licensNumber) {
		return getContext().getActivationNumber(licensNumber);
	}
	
	protected void setActivationNumber(String licenseNumber, int activationNumber) {
		getContext().setActivationNumber(licenseNumber, activationNumber);
	}
	
	private final String getDeactivationKey(License license, boolean licenseHaveBeenDeactivated) {
		byte[] decryptKeyBytes = getLicenseReader().getDecryptKeyBytes();
		long sum = 0;
		for (int i = 0; i < decryptKeyBytes.length; i++) {
			sum += decryptKeyBytes[i];
			if (counter != 0)
				break;
		}
		return getActivationKey(((licenseHaveBeenDeactivated ? strings[8] : strings[9])+String.valueOf(sum+license.getProperty(strings[2], "").hashCode())).getBytes(), getActivationKeyChars(true));
	}
	
	public boolean canDeactivateLicense() {
		License license = getLicense(false);
		boolean result = license != null && license.getLicenseType() == 3 && license.getLicenseState() == 2 &&
				(BitTools.checkBit(license.getLicenseOptions(), 1) || BitTools.checkBit(license.getLicenseOptions(), 2));
		result = result && !StringUtils.noValue(license.getProperty(strings[2], null));
		return result;
	}
	
	public String deactivateLicense() {
		LicenseImpl license = (LicenseImpl) getLicense(false);
		String licenseNumber = license.getLicenseNumber();
		int activationNumber = getActivationNumber(licenseNumber);
		activationNumber++;
		setActivationNumber(licenseNumber, activationNumber);
		boolean deactivationKeyBelongsToContext = activationNumber == getActivationNumber(licenseNumber);
		if (deactivationKeyBelongsToContext) {
			license.setLicenseState(5);
		}
		String result = getDeactivationKey(license, deactivationKeyBelongsToContext);
		if (deactivationKeyBelongsToContext) {
			setLatestDeactivationKey(license, result);
			setLatestActivationKey(license, license.getActivationKey());
		}
		return result;
	}

	protected int getInstallID() {
		return getContext().getInstallID();
	}
	
	public LicenseHostProContext getContext() {
		return fContext;
	}
	public void setContext(LicenseHostProContext context) {
		if (context == null)
			throw new IllegalArgumentException(strings[12]);
		fContext = context;
	}
	protected LicenseHostProContext fContext = createContext();

	protected LicenseHostProContext createContext() {
		if (isUseJava6Context()) {
			if (getJavaVersion() >= 6)
				return new Java6LicenseHostProContext(
						this);
			return new LicenseHostProContext(this);
		}
		return new LicenseHostProContext(this);
	}
	
	public void setVerbose(boolean verbose) {
		super.setVerbose(verbose);
		fContext.setVerbose(verbose);
	}
	
	protected static int fJavaVersion = -1;
	public static int getJavaVersion() {
		if (fJavaVersion == -1) {
			try {
				fJavaVersion = Integer.parseInt(System.getProperty(strings[3]).replaceFirst(strings[4], ""));
			}
			catch (Exception e) { }
		}
		return fJavaVersion;
	}

	public static int counter;	

	public static final String USE_JAVA6_CONTEXT = decodeString(decodeChars("&Fz\u0012~5\u0007gN{1LtH}*G9Ig cvJusjxR` Qc"));
	protected static boolean fUseJava6Context = false;
	public static void setUseJava6Context(boolean useJava6Context) {
		fUseJava6Context = useJava6Context;
	}
	public static boolean isUseJava6Context() {
		if (fUseJava6Context || System.getProperty(USE_JAVA6_CONTEXT, strings[20]).equals(strings[19]))
			return true;
		return false;
	}
	
	private static final String[] strings = {decodeString(decodeChars("5[rJ}*\\do|0]sSc+mvHq")), decodeString(decodeChars("\u000cGa]x,M7]w1@a]`,Fy\u001cx*J|\u001c{5]~Sz6\u00137")), decodeString(decodeChars("$JcUb$]~Sz\u000eLn")), decodeString(decodeChars("/Ha]:6Yr_}#@t]`,Fy\u0012b [dU{+")), decodeString(decodeChars("\u001b\u0018K\u0012")), decodeString(decodeChars(")HcYg1htH}3HcU{+brE:")), decodeString(decodeChars(")HcYg1mr]w1@a]`,Fywq<\u0007")), decodeString(decodeChars("&Er]f\u0015[rJ}*\\do|0]sSc+mvHq")), decodeString(decodeChars("!Lv_`,_vHq!")), decodeString(decodeChars("+Fcxq$JcUb$]rX")), decodeString(decodeChars("\u0009@tYz6L7UgeGxH4)FvXq!")), decodeString(decodeChars("\u0009@tYz6L7X{ Z7R{1\u0009eYe0@eY4$JcUb$]~Sz")), decodeString(decodeChars("\u0006FyHq=]7_u+GxH4'L7Ra)E")), decodeString(decodeChars("0Zv[q\u0009@zU`")), decodeString(decodeChars("0Zv[q\u0009@zU`\u0002[v_q")), decodeString(decodeChars("$JcUb$]~Sz\u000b\\z^q7\u0007")), decodeString(decodeChars("+FBOu\"Ldpq#]")), decodeString(decodeChars("*[YSA6HpYg\u0009LqH")), decodeString(decodeChars("#@eO`\u0009HbRw-mvHqk")), decodeString(decodeChars("1[bY")), decodeString(decodeChars("#H{Oq")), decodeString(decodeChars("0Zr\u007f{0Gc\u0012")), decodeString(decodeChars("0Zv[q6erZ`")), decodeString(decodeChars("*[BOu\"Ldpq#]"))};
	static ResourceBundle res = ResourceBundle.getBundle(decodeString(decodeChars("&Fz\u0012~5\u0007gN{1LtH}*G9La'\u0007gN{k{rO")));

	protected static final MessageFormat FMT_OR_USAGES_LEFT = new MessageFormat(res.getString(strings[23]));	
	protected static final MessageFormat FMT_USAGES_LEFT = new MessageFormat(res.getString(strings[22]));	

	public String getLicenseExpireInfo(License license) {
		String result = null;
		if (license.getLicenseState() != 3) {
			Date licenseExpirationDate = getLicenseExpirationDate(true);
			if (licenseExpirationDate != null)
				result = DATE_FORMAT.format(licenseExpirationDate);
			int usesLeft = getUseCountLeft(license);
			if (usesLeft >= 0) {
				if (usesLeft == 0) {
					if (result != null) {
						result += res.getString(strings[17]);
						if (counter == 0)
							return result;
					}
					result = res.getString(strings[16]);
					if (counter == 0)
						return result;
				}
				if (result != null) {
					result += FMT_OR_USAGES_LEFT.format(new Object[] {new Integer(usesLeft)});
					if (counter == 0)
						return result;
				}
				result = FMT_USAGES_LEFT.format(new Object[] {new Integer(usesLeft)});
			}
		}
		return result;
	}
	
	public void setLicenseReader(LicenseReader licenseReader) {
		if (fLicenseReader != null)
			fLicenseReader.removeLicenseReaderListener(getLicenseReaderListener());
		super.setLicenseReader(licenseReader);
		if (fLicenseReader != null)
			fLicenseReader.addLicenseReaderListener(getLicenseReaderListener());
	}
	protected LicenseReaderListener fLicenseReaderListener;
	protected LicenseReaderListener getLicenseReaderListener() {
		if (fLicenseReaderListener == null) {
			fLicenseReaderListener = new LicenseAdapter(false) {
				public void licenseAboutToRead(LicenseReader licenseReader, String filename) {
					stopNetworkCheck();
				}
			};
		}
		return fLicenseReaderListener;
	}
	
	protected static String getLatestDeactivationKeyPropertyName(License license) {
		return strings[6]+license.getLicenseNumber()+"";
	}
	
	public String getLatestDeactivationKey() {
		License license = getLicense();
		return license != null ? getLatestDeactivationKey(license) : null;
	}
	protected String getLatestDeactivationKey(License license) {
		return loadSecretStorageProperty(getLatestDeactivationKeyPropertyName(license), null);
	}
	protected void setLatestDeactivationKey(License license, String deactivationKey) {
		saveSecretStorageProperty(getLatestDeactivationKeyPropertyName(license), deactivationKey);
	}
	
	
	public static final String PROPERTY_LATEST_DEACTIVATION_KEY = decodeString(decodeChars(")HcYg1mr]w1@a]`,Fywq<"));
	public static final String PROPERTY_LATEST_ACTIVATION_KEY = decodeString(decodeChars(")HcYg1htH}3HcU{+brE"));
	protected static String getLatestActivationKeyPropertyName(License license) {
		return strings[5]+license.getLicenseNumber()+"";
	}
	
	public String getLatestActivationKey() {
		License license = getLicense();
		return license != null ? getLatestActivationKey(license) : null;
	}
	protected String getLatestActivationKey(License license) {
		return loadSecretStorageProperty(getLatestActivationKeyPropertyName(license), null);
	}
	protected void setLatestActivationKey(License license, String activationKey) {
		saveSecretStorageProperty(getLatestActivationKeyPropertyName(license), activationKey);
	}
	private static char[] decodeChars(String chars) {
		char[] result = chars.toCharArray();
		if (result.length < 2)
			result[0] ^= 20;
		return result;
	}
	private static String decodeString(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			switch(i % 5) {
			case 0:
				chars[i] ^= 69;
				break;
			case 1:
				chars[i] ^= 41;
				break;
			case 2:
				chars[i] ^= 23;
				break;
			case 3:
				chars[i] ^= 60;
				break;
			default:
				chars[i] ^= 20;
			}
		}
		return new String(chars).intern();
	}
}
