package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.LicensingWizard;

/**
 * Default implementation of LicenseHostIssueResolver interface.
 */
public class DefaultLicenseHostIssueResolver implements com.jp.protection.pub.LicenseHostIssueResolver
{
	public DefaultLicenseHostIssueResolver(com.jp.protection.pub.LicenseHost licenseHost, java.awt.Component owner)
	{
		fOwner = owner;
		fLicenseHost = licenseHost;
	}
	
	public LicensingWizardPro getLicensingWizard()
	{
		if (fLicensingWizard == null)
		{
			fLicensingWizard = createLicensingWizard();
			fLicensingWizard.setProductInfo(fProductInfo);
			fLicensingWizard.setLicenseReader(fLicenseHost.getLicenseReader());
			fLicensingWizard.setLogin(getLogin());
			fLicensingWizard.setPassword(getPassword());
			fLicensingWizard.setLicenseHost((com.jp.protection.pub.pro.LicenseHostPro)fLicenseHost);
		}
		return fLicensingWizard;
	}
	protected LicensingWizardPro createLicensingWizard()
	{
		return new LicensingWizardPro(fOwner);
	}
	public LicenseLockWizard getLicenseLockWizard()
	{
		if (fLicenseLockWizard == null)
		{
			fLicenseLockWizard = createLicenseLockWizard();
			fLicenseLockWizard.setProductInfo(fProductInfo);
			fLicenseLockWizard.setLicenseReader(fLicenseHost.getLicenseReader());
			fLicenseLockWizard.setLicenseHost((com.jp.protection.pub.pro.LicenseHostPro)fLicenseHost);
		}
		return fLicenseLockWizard;
	}
	protected LicenseLockWizard createLicenseLockWizard()
	{
		return new LicenseLockWizard(fOwner);
	}
	public com.jp.protection.pub.ProductInfo getProductInfo()
	{
		return fProductInfo;
	}
	public void setProductInfo(com.jp.protection.pub.ProductInfo productInfo)
	{
		fProductInfo = productInfo;
		if (fLicenseActivationWizard != null)
			fLicenseActivationWizard.setProductInfo(fProductInfo);
	}
	public LicenseActivationWizard getLicenseActivationWizard()
	{
		if (fLicenseActivationWizard == null)
		{
			fLicenseActivationWizard = new LicenseActivationWizard(fOwner);
			fLicenseActivationWizard.setProductInfo(fProductInfo);
			fLicenseActivationWizard.setLogin(getLogin());
			fLicenseActivationWizard.setPassword(getPassword());
		}
		return fLicenseActivationWizard;
	}
	public String getLogin()
	{
		return fLogin;
	}
	public void setLogin(String login)
	{
		fLogin = login;
		if (fLicenseActivationWizard != null)
			fLicenseActivationWizard.setLogin(login);
		if (fLicensingWizard != null)
			fLicensingWizard.setLogin(login);
	}
	public String getPassword()
	{
		return fPassword;
	}
	public void setPassword(String password)
	{
		fPassword = password;
		if (fLicenseActivationWizard != null)
			fLicenseActivationWizard.setPassword(password);
		if (fLicensingWizard != null)
			fLicensingWizard.setPassword(password);
	}
	
	public int getLicensingWizardOptions()
	{
		return getLicensingWizard().getOptions();
	}
	public void setLicensingWizardOptions(int options)
	{
		getLicensingWizard().setOptions(options);
	}
	public String getLicensingFacadeProviderName()
	{
		return getLicensingWizard().getLicensingFacadeProviderName();
	}
	public void setLicensingFacadeProviderName(String providerName)
	{
		getLicensingWizard().setLicensingFacadeProviderName(providerName);
	}
	public void setLicensingWizardLogo(javax.swing.Icon logo)
	{
		getLicensingWizard().setWizardIcon(logo);
	}
	public int getActivationWizardOptions()
	{
		return getLicenseActivationWizard().getOptions();
	}
	public void setActivationWizardOptions(int options)
	{
		getLicenseActivationWizard().setOptions(options);
	}
	public void setLicenseLockWizardOptions(int options)
	{
		getLicenseLockWizard().setOptions(options);
	}
	public int getLicenseLockWizardOptions()
	{
		return getLicenseLockWizard().getOptions();
	}
	public String getActivationFacadeProviderName()
	{
		return getLicenseActivationWizard().getLicensingFacadeProviderName();
	}
	public void setActivationFacadeProviderName(String providerName)
	{
		getLicenseActivationWizard().setLicensingFacadeProviderName(providerName);
	}
	public void setActivationWizardLogo(javax.swing.Icon logo)
	{
		getLicenseActivationWizard().setWizardIcon(logo);
	}
	public void setLicenseLockWizardLogo(javax.swing.Icon logo)
	{
		getLicenseLockWizard().setWizardIcon(logo);
	}
	public boolean resolveLicenseExpired(com.jp.protection.pub.LicenseHost licenseHost)
	{
		LicensingWizard licensingWizard = getLicensingWizard();
		licensingWizard.setIssueName(res.getString(strings[1]));
		licensingWizard.setRequestExtEvaluation(true);
		return licensingWizard.executeModal();
	}
	public boolean resolveLicenseInvalid(com.jp.protection.pub.LicenseHost licenseHost)
	{
		LicensingWizard licensingWizard = getLicensingWizard();
		licensingWizard.setIssueName(res.getString(strings[0]));
		licensingWizard.setRequestExtEvaluation(false);
		return licensingWizard.executeModal();
	}	
	public boolean resolveLicenseActivationLockViolation(com.jp.protection.pub.LicenseHost licenseHost)
	{
		LicenseActivationWizard activationWizard = getLicenseActivationWizard();
		activationWizard.setLicenseHost((com.jp.protection.pub.pro.LicenseHostPro)licenseHost);
		return activationWizard.executeModal();
	}
	
	public boolean isSilentActivation() {
		return fSilentActivation;
	}
	public void setSilentActivation(boolean silentActivation) {
		fSilentActivation = silentActivation;
	}
	
	public boolean resolveLicenseMissingActivation(com.jp.protection.pub.LicenseHost licenseHost, String issueName)
	{
		LicenseActivationWizard activationWizard = getLicenseActivationWizard();
		activationWizard.setLicenseHost((com.jp.protection.pub.pro.LicenseHostPro)licenseHost);
		boolean activated = false;
		if (isSilentActivation() && !dev.lang.BitTools.checkBit(licenseHost.getLicense().getLicenseOptions(), 4))
			// try first silent activation
			activated = activationWizard.activateLicense(false);
		if (!activated)
			activated = activationWizard.executeModal();
		return activated;
	}
	public boolean resolveLicenseNotLocked(com.jp.protection.pub.LicenseHost licenseHost)
	{
		boolean locked = false;
		com.jp.protection.pub.pro.LicenseHostPro licenseHostPro = (com.jp.protection.pub.pro.LicenseHostPro)licenseHost;
		if (licenseHostPro.getLicensingServiceSupport().hasLicensingServiceProvider())
		{
			LicenseLockWizard lockWizard = getLicenseLockWizard();
			lockWizard.setLicenseHost(licenseHostPro);
			locked = lockWizard.executeModal();
		}
		return locked;
	}

	static java.util.ResourceBundle res;

	private static final String strings[] = {
	decode(toChars("k\u0014Y{?C\u0005ss)J\u001fL\u007f\u0002@\u0002KS9\\\u0004ZH/\\\u001eSl/]_Ss)J\u001fL\u007f\u0003A\u0007^v#K")),
	decode(toChars("k\u0014Y{?C\u0005ss)J\u001fL\u007f\u0002@\u0002KS9\\\u0004ZH/\\\u001eSl/]_Ss)J\u001fL\u007f\u000fW\u0001Vh/K"))
};

	static
	{
		res = java.util.ResourceBundle.getBundle(decode(toChars("L\u001eR4 __Oh%[\u0014\\n#@\u001f\u0011}?F_[s+C\u001eXid_\u0003P4\u0018J\u0002")));
	}
	protected boolean fSilentActivation = false;
	protected LicensingWizardPro fLicensingWizard;
	protected LicenseLockWizard fLicenseLockWizard;
	protected LicenseActivationWizard fLicenseActivationWizard;
	protected com.jp.protection.pub.ProductInfo fProductInfo;
	protected com.jp.protection.pub.LicenseHost fLicenseHost;
	protected java.awt.Component fOwner;
	protected String fLogin;
	protected String fPassword;

	// First stage of the string literal decoding.
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] ^= 0x4a;
		return chars;
	}

	// Decodes an obfuscated string literal with a rolling key.
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 47;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 74;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
