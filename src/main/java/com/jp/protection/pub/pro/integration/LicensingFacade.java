package com.jp.protection.pub.pro.integration;

import dev.entities.Customer;
import dev.lang.NestedException;

import java.util.Map;

/**
 * The vendor's online licensing service: activates and deactivates licenses
 */
public interface LicensingFacade {

	/**
	 * @return the result, with the activated license bytes when granted
	 * @throws NestedException on a transport failure
	 */
	public LicensingFacadeResult activateLicense(byte[] licenseBytes, Customer customer, String activationKey,
			String login, String password, Map args) throws NestedException;

	/**
	 * @throws NestedException on a transport failure
	 */
	public LicensingFacadeResult deactivateLicense(byte[] licenseBytes, String deactivationKey,
			String login, String password, Map args) throws NestedException;
}
