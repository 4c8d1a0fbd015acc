package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.lserver.BasicLicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Locks the license of a host on a licensing server, keeps the lock
 * confirmed and unlocks it. The server address is the one set, else the
 * license property {@link LicenseHostPro#PROPERTY_LICENSING_SERVER_ADDRESS},
 * else the one remembered in the host's secret storage.
 */
public class LicensingServiceSupport {

	/** Context key of the client host address */
	public static final String CONTEXT_HOST_ADDRESS = "hostAddress";

	/** Period between the lock attempts when waiting for a lock */
	public static final long WAIT_PERIOD = 5000;

	static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.pub.pro.Res");

	public LicensingServiceSupport(LicenseHostPro host) {
		fHost = host;
	}

	/** @return the licensing server address, <code>null</code> if unknown */
	public String getLicensingServerAddress() {
		if (fLicensingServerAddress != null)
			return fLicensingServerAddress;
		License license = fHost.getLicense(false);
		String address = license != null ? license.getProperty(LicenseHostPro.PROPERTY_LICENSING_SERVER_ADDRESS, null) : null;
		return address != null ? address : fHost.getSecretStorage().getProperty(LicenseHostPro.PROPERTY_LICENSING_SERVER_ADDRESS);
	}

	/** Sets the licensing server address and remembers it in the host's secret storage */
	public void setLicensingServerAddress(String address) {
		fLicensingServerAddress = address;
		fHost.getSecretStorage().setProperty(LicenseHostPro.PROPERTY_LICENSING_SERVER_ADDRESS, address);
		fHost.getSecretStorage().save();
	}

	public boolean hasLicensingServiceProvider() {
		return LicensingServiceProviderFactory.getInstance().getDefaultProviderName() != null;
	}

	/**
	 * Locks the license of the host
	 * @param wait <code>true</code> to try again until the lock is granted or the thread is interrupted
	 * @return <code>true</code> if the lock is granted
	 */
	public boolean lockLicense(boolean wait) {
		while (true) {
			fLockResult = lockLicenseImpl();
			if (fLockResult.getResult() == 1)
				return true;
			if (!wait)
				return false;
			try {
				Thread.sleep(WAIT_PERIOD);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	protected synchronized LicensingServiceResult lockLicenseImpl() {
		License license = fHost.getLicense(false);
		if (license == null)
			return new LicensingServiceResultImpl(-1, res.getString("LicensingServiceSupport.notLoaded"), null);
		try {
			LicensingServiceProvider provider = getProvider();
			if (fLicensingService == null)
				fLicensingService = provider.createLicensingService(createContext());
			LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();
			request.setLicenseNumber(license.getLicenseNumber());
			request.setProduct(license.getProduct());
			request.setNumberCopies(license.getNumberCopies());
			request.setUserLicensingModel(license.getUserLicensingModel());
			LicensingServiceResult result = fLicensingService.lockLicense(request, createContext());
			if (result == null)
				return new LicensingServiceResultImpl(0, res.getString("LicensingServiceSupport.noAnswer"), null);
			if (result.getResult() == 1)
				fTicket = result.getTicket();
			return result;
		} catch (RuntimeException e) {
			e.printStackTrace();
			String address = fProvider != null ? fProvider.getAddress() : getLicensingServerAddress();
			releaseProvider();
			return new LicensingServiceResultImpl(-1, MessageFormat.format(res.getString("LicensingServiceSupport.unreachable"), new Object[] {address}), null);
		}
	}

	/**
	 * Unlocks the license locked by this support
	 * @return <code>true</code> if the server has unlocked it
	 */
	public synchronized boolean unlockLicense() {
		boolean result = false;
		if (fLicensingService != null) {
			try {
				if (fTicket != null) {
					LicensingServiceResult r = fLicensingService.unlockLicense(fTicket, createContext());
					result = r != null && r.getResult() == 1;
				}
				fProvider.releaseLicensingService(fLicensingService);
			} catch (RuntimeException e) {
			}
			fLicensingService = null;
			fTicket = null;
		}
		return result;
	}

	/** @return the result of the latest lock attempt, <code>null</code> before the first one */
	public LicensingServiceResult getLockResult() {
		return fLockResult;
	}

	/** Unlocks the license and releases the provider */
	public void release() {
		unlockLicense();
		releaseProvider();
	}

	/** @return the provider for the current licensing server address */
	protected synchronized LicensingServiceProvider getProvider() {
		String address = getLicensingServerAddress();
		if (fProvider != null && address != null && !address.equals(fProvider.getAddress()))
			releaseProvider();
		if (fProvider == null) {
			fProvider = LicensingServiceProviderFactory.getInstance().createProvider(null, address);
			if (fProvider instanceof BasicLicensingServiceProvider)
				((BasicLicensingServiceProvider) fProvider).setConfirmLicenseLocks(true, new BasicLicensingServiceProvider.ConfirmationListener() {
					public void licenseLockConfirmationFailed(String ticket, LicensingServiceResult result) {
						String message = result != null ? result.getMessage() : null;
						if (result != null && result.getResult() == 3)
							fHost.fireLicenseLockRevoked(fHost, fHost.getLicense(false), message);
						else
							fHost.fireLicenseLockExpired(fHost, fHost.getLicense(false), message);
					}
				});
		}
		return fProvider;
	}

	protected synchronized void releaseProvider() {
		if (fProvider != null) {
			try {
				fProvider.release();
			} catch (RuntimeException e) {
			}
		}
		fProvider = null;
		fLicensingService = null;
		fTicket = null;
	}

	protected Map createContext() {
		Map context = new HashMap();
		try {
			context.put(CONTEXT_HOST_ADDRESS, InetAddress.getLocalHost().getHostAddress());
		} catch (Exception e) {
		}
		return context;
	}

	/** host whose license is locked */
	protected LicenseHostPro fHost;
	/** licensing server address set */
	protected String fLicensingServerAddress;
	/** result of the latest lock attempt */
	protected LicensingServiceResult fLockResult;
	/** provider, created on first use */
	protected LicensingServiceProvider fProvider;
	/** session with the licensing server */
	protected LicensingService fLicensingService;
	/** ticket of the granted lock */
	protected String fTicket;
}
