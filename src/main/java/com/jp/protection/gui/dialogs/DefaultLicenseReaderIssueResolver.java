/*
 * Lets a license reader recover from a missing or unreadable license file by running the licensing
 * wizard modally, with a header naming the issue. One wizard is built lazily and reused for both
 * issues. The product info must be set before that first use, since a later setProductInfo call
 * does not reach a wizard that already exists. Each resolve method returns the wizard's modal
 * result.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionFactory;

import java.awt.Component;
import java.util.ResourceBundle;

/**
 * Resolves a missing or corrupted license file with the licensing wizard.
 */
public class DefaultLicenseReaderIssueResolver implements LicenseReaderIssueResolver {
    static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.Res");

    protected LicenseReader fLicenseReader;
    protected Component fOwner;
    protected ProductInfo fProductInfo;
    protected LicensingWizard fLicensingWizard;

    public DefaultLicenseReaderIssueResolver(LicenseReader reader, Component owner) {
        fLicenseReader = reader;
        fOwner = owner;
    }

    public ProductInfo getProductInfo() {
        return fProductInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        fProductInfo = productInfo;
    }

    /**
     * @return the licensing wizard, created by the protection factory on first use
     */
    public LicensingWizard getLicensingWizard() {
        // Built only once, from the constructor's reader and owner and the product info current at
        // this moment.
        if (fLicensingWizard == null)
            fLicensingWizard = ProtectionFactory.createLicensingWizard(fLicenseReader, fOwner, fProductInfo);
        return fLicensingWizard;
    }

    public boolean resolveLicenseNotFound(LicenseReader reader) {
        LicensingWizard wizard = getLicensingWizard();
        // The reader argument is not used; the wizard works on the reader given to the
        // constructor.
        wizard.setIssueName(res.getString("DefaultLicenseReaderIssueResolver.licenseMissing"));
        return wizard.executeModal();
    }

    public boolean resolveLicenseCorrupted(LicenseReader reader, Exception error) {
        LicensingWizard wizard = getLicensingWizard();
        wizard.setIssueName(res.getString("DefaultLicenseReaderIssueResolver.licenseInvalid"));
        return wizard.executeModal();
    }
}
