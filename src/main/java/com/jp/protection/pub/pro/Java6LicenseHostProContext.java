package com.jp.protection.pub.pro;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Context that reads the MAC addresses through
 * <code>NetworkInterface.getHardwareAddress()</code> (Java 6 and later)
 */
public class Java6LicenseHostProContext extends LicenseHostProContext {

	public Java6LicenseHostProContext(LicenseHostPro host) {
		super(host);
	}

	/** @return the MAC addresses of the physical interfaces in ascending order, <code>{0}</code> if none is found */
	public long[] getMACAddresses() {
		long[] result = new long[0];
		try {
			for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements();) {
				NetworkInterface ni = (NetworkInterface) e.nextElement();
				byte[] mac = ni.isLoopback() || ni.isVirtual() ? null : ni.getHardwareAddress();
				if (mac != null && mac.length == 6) {
					long address = 0;
					for (int i = 0; i < mac.length; i++)
						address = (address << 8) | (mac[i] & 0xff);
					result = Arrays.copyOf(result, result.length + 1);
					result[result.length - 1] = address;
				}
			}
		} catch (Exception e) {
			error(e);
		}
		return sort(result);
	}
}
