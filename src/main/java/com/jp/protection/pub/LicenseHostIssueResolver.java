package com.jp.protection.pub;

/**
 * Resolves license host issues; <code>true</code> means the issue has been
 * fixed and a new license has been saved
 */
public interface LicenseHostIssueResolver {

	public boolean resolveLicenseExpired(LicenseHost host);

	public boolean resolveLicenseInvalid(LicenseHost host);

	public boolean resolveLicenseActivationLockViolation(LicenseHost host);

	public boolean resolveLicenseMissingActivation(LicenseHost host,
			String issueName);

	public boolean resolveLicenseNotLocked(LicenseHost host);

}
