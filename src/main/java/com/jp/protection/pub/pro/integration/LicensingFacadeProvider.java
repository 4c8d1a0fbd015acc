package com.jp.protection.pub.pro.integration;

import java.util.Vector;

/**
 * Provides the facade of an online licensing service; keeps a registry of
 * the named providers
 */
public abstract class LicensingFacadeProvider {

	public abstract LicensingFacade createLicensingFacade();

	public static synchronized void registerProvider(String name, LicensingFacadeProvider provider) {
		int i = fNames.indexOf(name);
		if (i >= 0) {
			fNames.removeElementAt(i);
			fProviders.removeElementAt(i);
		}
		if (provider != null) {
			fNames.addElement(name);
			fProviders.addElement(provider);
		}
	}

	/**
	 * @param name the provider name, <code>null</code> for the first one registered
	 * @return the provider, <code>null</code> if none
	 */
	public static synchronized LicensingFacadeProvider getProvider(String name) {
		int i = name != null ? fNames.indexOf(name) : 0;
		return i >= 0 && i < fProviders.size() ? (LicensingFacadeProvider) fProviders.elementAt(i) : null;
	}

	public static synchronized boolean hasProviders() {
		return !fProviders.isEmpty();
	}

	/** names of the providers, in order of registration */
	protected static Vector fNames = new Vector();
	/** providers, in the order of their names */
	protected static Vector fProviders = new Vector();
}
