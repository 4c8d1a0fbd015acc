package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.pro.lserver.rmi.RmiLicensingServiceProvider;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registry of the licensing service providers; the RMI provider is the
 * default
 */
public class LicensingServiceProviderFactory {

	/** System property with the licensing server address (host:port) used when none is given */
	public static final String PROPERTY_ADDRESS = "com.jp.protection.lserver.address";

	/** Name of the RMI provider */
	public static final String PROVIDER_RMI = "rmi";

	protected static LicensingServiceProviderFactory fInstance;

	public static synchronized LicensingServiceProviderFactory getInstance() {
		if (fInstance == null) {
			fInstance = new LicensingServiceProviderFactory();
			fInstance.registerProvider(PROVIDER_RMI, RmiLicensingServiceProvider.class, null, true);
		}
		return fInstance;
	}

	/**
	 * Registers a provider class (a <code>LicensingServiceProvider</code> with a public no-argument constructor)
	 * @param defaultAddress the address its providers get when none is given, may be <code>null</code>
	 * @param isDefault <code>true</code> to make it the default provider
	 */
	public synchronized void registerProvider(String name, Class providerClass, String defaultAddress, boolean isDefault) {
		fProviderClasses.put(name, providerClass);
		if (defaultAddress != null)
			fDefaultAddresses.put(name, defaultAddress);
		else
			fDefaultAddresses.remove(name);
		addAddress(defaultAddress);
		if (isDefault || fDefaultProviderName == null)
			fDefaultProviderName = name;
	}

	/**
	 * Creates a provider
	 * @param name the provider name, <code>null</code> for the default provider
	 * @param address the licensing server address, <code>null</code> for the registered default address
	 *  or else the system property {@link #PROPERTY_ADDRESS}
	 */
	public synchronized LicensingServiceProvider createProvider(String name, String address) {
		if (name == null)
			name = fDefaultProviderName;
		Class providerClass = name != null ? (Class) fProviderClasses.get(name) : null;
		if (providerClass == null)
			throw new IllegalArgumentException("Unknown licensing service provider: " + name);
		if (address == null)
			address = (String) fDefaultAddresses.get(name);
		if (address == null)
			address = System.getProperty(PROPERTY_ADDRESS);
		try {
			LicensingServiceProvider provider = (LicensingServiceProvider) providerClass.getDeclaredConstructor().newInstance();
			provider.setAddress(address);
			addAddress(address);
			return provider;
		} catch (Exception e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/** @return the name of the default provider, <code>null</code> if none */
	public String getDefaultProviderName() {
		return fDefaultProviderName;
	}

	/** @return the licensing server addresses known so far */
	public synchronized String[] getProviderAddresses() {
		return (String[]) fAddresses.toArray(new String[fAddresses.size()]);
	}

	protected void addAddress(String address) {
		if (address != null && !fAddresses.contains(address))
			fAddresses.addElement(address);
	}

	/** provider classes by name */
	protected Hashtable fProviderClasses = new Hashtable();
	/** default addresses by provider name */
	protected Hashtable fDefaultAddresses = new Hashtable();
	/** default provider name */
	protected String fDefaultProviderName;
	/** known addresses */
	protected Vector fAddresses = new Vector();
}
