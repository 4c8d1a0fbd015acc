package com.jp.protection.pub.pro;

import com.jp.protection.pub.SecretStorage;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * Machine data of a host: MAC addresses, user, processors, IP address, host
 * name, and the install ID and activation numbers kept in the host's secret
 * storage. This context reads the MAC addresses the operating system lists
 * under <code>/sys/class/net</code>.
 */
public class LicenseHostProContext {

	public LicenseHostProContext(LicenseHostPro host) {
		fHost = host;
	}

	/** Sets the folder of the native library a context may read the MAC addresses with */
	public static void setNativeLibFolder(File folder) {
		fNativeLibFolder = folder;
	}

	/** @return the first MAC address */
	public long getMACAddress() {
		return getMACAddresses()[0];
	}

	/** @return the MAC addresses of the interfaces not down in ascending order, <code>{0}</code> if none is found */
	public long[] getMACAddresses() {
		long[] result = new long[0];
		File[] interfaces = new File("/sys/class/net").listFiles();
		for (int i = 0; interfaces != null && i < interfaces.length; i++) {
			try {
				if ("down".equals(new String(Files.readAllBytes(new File(interfaces[i], "operstate").toPath())).trim()))
					continue;
				String mac = new String(Files.readAllBytes(new File(interfaces[i], "address").toPath())).trim();
				long address = Long.parseLong(mac.replace(":", ""), 16);
				if (address != 0 && mac.length() == 17) {
					result = Arrays.copyOf(result, result.length + 1);
					result[result.length - 1] = address;
				}
			} catch (Exception e) {
				error(e);
			}
		}
		return sort(result);
	}

	protected static long[] sort(long[] addresses) {
		Arrays.sort(addresses);
		return addresses.length > 0 ? addresses : new long[1];
	}

	public String getUserName() {
		return System.getProperty("user.name");
	}

	public int getAvailableProcessors() {
		return Runtime.getRuntime().availableProcessors();
	}

	public String getIPAddress() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostAddress();
	}

	public String getHostName() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostName();
	}

	/** @return the install ID, a random number made on first use and kept in the secret storage */
	public synchronized int getInstallID() {
		int installID = getIntProperty(LicenseHostPro.PROPERTY_INSTALL_ID);
		if (installID == 0) {
			installID = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
			setProperty(LicenseHostPro.PROPERTY_INSTALL_ID, installID);
		}
		return installID;
	}

	/** @return the number of the latest activation of the license, 0 if none */
	public int getActivationNumber(String licenseNumber) {
		return getIntProperty(LicenseHostPro.getActivationNumberPropertyName(licenseNumber));
	}

	public void setActivationNumber(String licenseNumber, int activationNumber) {
		setProperty(LicenseHostPro.getActivationNumberPropertyName(licenseNumber), activationNumber);
	}

	protected int getIntProperty(String name) {
		SecretStorage storage = fHost.getSecretStorage();
		storage.load();
		try {
			return Integer.parseInt(storage.getProperty(name, "0"));
		} catch (NumberFormatException e) {
			error(e);
			return 0;
		}
	}

	protected void setProperty(String name, int value) {
		SecretStorage storage = fHost.getSecretStorage();
		storage.setProperty(name, String.valueOf(value));
		storage.save();
	}

	public boolean isVerbose() {
		return fVerbose;
	}

	public void setVerbose(boolean verbose) {
		fVerbose = verbose;
	}

	protected void error(Exception e) {
		if (fVerbose)
			e.printStackTrace();
	}

	/** folder of the native library */
	protected static File fNativeLibFolder;
	/** host of this context */
	protected LicenseHostPro fHost;
	/** verbose for troubleshooting */
	protected boolean fVerbose;
}
