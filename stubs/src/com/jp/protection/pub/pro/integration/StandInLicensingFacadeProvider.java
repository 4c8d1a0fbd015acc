/*
 * STAND-IN for the vendor's online activation service (not part of this
 * project): its facade refuses every activation and deactivation (result 0,
 * a message, no license bytes). Tests register it themselves with
 * LicensingFacadeProvider.registerProvider(name, provider).
 */
package com.jp.protection.pub.pro.integration;

import dev.entities.Customer;

import java.util.Map;

public class StandInLicensingFacadeProvider extends LicensingFacadeProvider {

	public static final String MESSAGE = "Refused by the stand-in activation service";

	public LicensingFacade createLicensingFacade() {
		return new LicensingFacade() {
			public LicensingFacadeResult activateLicense(byte[] licenseBytes, Customer customer, String activationKey,
					String login, String password, Map args) {
				return new LicensingFacadeResult(0, MESSAGE, null);
			}

			public LicensingFacadeResult deactivateLicense(byte[] licenseBytes, String deactivationKey,
					String login, String password, Map args) {
				return new LicensingFacadeResult(0, MESSAGE, null);
			}
		};
	}
}
