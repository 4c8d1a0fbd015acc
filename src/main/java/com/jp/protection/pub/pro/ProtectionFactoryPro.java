/*
 * Extends the base protection factory so that its creation methods return the professional
 * variants. It builds a LicenseHostPro from the reader and listener, and a
 * DefaultLicenseHostIssueResolver tied to the host and parent component. It also builds a
 * LicensingWizardPro, which the inherited initLicensingWizard sets up.
 */
package com.jp.protection.pub.pro;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.DefaultLicenseHostIssueResolver;
import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.LicenseHostListener;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionFactory;

import java.awt.Component;

/**
 * Factory of the professional protection components, loaded by
 * {@link ProtectionFactory#initProfessional()}.
 */
public class ProtectionFactoryPro extends ProtectionFactory {

	/**
	 * Constructor
	 */
	public ProtectionFactoryPro() {
		super();
	}

	/**
	 * @return a new instance of <code>LicenseHostPro</code>
	 */
	protected LicenseHost createLicenseHostInt(LicenseReader iReader,
			LicenseHostListener iListener) {
		return new LicenseHostPro(iReader, iListener);
	}

	/**
	 * @return a new instance of <code>DefaultLicenseHostIssueResolver</code>
	 */
	protected LicenseHostIssueResolver createLicenseHostIssueResolverInt(
			LicenseHost iHost, Component iParent, ProductInfo iInfo) {
		DefaultLicenseHostIssueResolver out = new DefaultLicenseHostIssueResolver(
				iHost, iParent);
		// The resolver's constructor takes only the host and parent, so the product info is set
		// afterwards.
		out.setProductInfo(iInfo);
		return out;
	}

	/**
	 * @return a new instance of <code>LicensingWizardPro</code>
	 */
	protected LicensingWizard createLicensingWizardInt(LicenseReader iReader,
			Component iParent, ProductInfo iInfo) {
		LicensingWizardPro out = new LicensingWizardPro(iParent);
		// The wizard gets the reader and product info from the inherited set-up before it is
		// returned.
		initLicensingWizard(out, iReader, iInfo);
		return out;
	}
}
