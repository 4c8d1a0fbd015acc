package com.jp.protection.gui.dialogs;

import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressWizardPane;
import dev.gui.wizard.WizardDialog;
import dev.lang.NestedException;

import java.awt.Component;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Base of the licensing wizards: holds the license reader, the product info,
 * the macro context and the licensing facade, and installs new licenses.
 */
public class BasicLicenseWizard extends WizardDialog {
    static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.Res");

    protected LicenseReader fLicenseReader;
    protected ProductInfo fProductInfo;
    /**
     * There is no setter, so this one map lives as long as the wizard. Callers fill it through
     * getMacroContext.
     */
    protected Map fMacroContext = new HashMap();
    protected String fLicensingFacadeProviderName;
    /**
     * getLicensingFacade moves this from RUNNING to DONE or FAILED. Subclasses decide which
     * progress pane lists it.
     */
    protected ProgressWizardPane.Operation fInitOperation = new ProgressWizardPane.Operation(
            res.getString("BasicLicenseWizard.init"),
            res.getString("BasicLicenseWizard.initDescription"));
    /**
     * saveLicense updates this status. Subclasses add the operation to their progress pane.
     */
    protected ProgressWizardPane.Operation fSaveLicenseOperation = new ProgressWizardPane.Operation(
            res.getString("BasicLicenseWizard.save"),
            res.getString("BasicLicenseWizard.saveDescription"));

    /**
     * Constructor
     *
     * @param owner Owner; null gives a wizard without owner
     */
    public BasicLicenseWizard(Component owner) {
        // Without this check, JOptionPane.getFrameForComponent(null) would return the shared root
        // frame instead of no owner.
        super(owner == null ? (Frame) null : JOptionPane.getFrameForComponent(owner));
    }

    public LicenseReader getLicenseReader() {
        return fLicenseReader;
    }

    public void setLicenseReader(LicenseReader licenseReader) {
        fLicenseReader = licenseReader;
    }

    public ProductInfo getProductInfo() {
        return fProductInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        fProductInfo = productInfo;
    }

    /**
     * @return the macro values (name to value) expanded in the product links
     */
    public Map getMacroContext() {
        return fMacroContext;
    }

    /**
     * @return name of the licensing facade provider, null for the default one
     */
    public String getLicensingFacadeProviderName() {
        return fLicensingFacadeProviderName;
    }

    public void setLicensingFacadeProviderName(String providerName) {
        fLicensingFacadeProviderName = providerName;
    }

    /**
     * Connects to the licensing facade of the named provider.
     *
     * @return the licensing facade
     * @throws NestedException when no facade can be had
     */
    protected LicensingFacade getLicensingFacade() throws NestedException {
        fInitOperation.setStatus(ProgressWizardPane.Operation.RUNNING);
        try {
            LicensingFacade facade = LicensingFacadeProvider.getProvider(fLicensingFacadeProviderName).createLicensingFacade();
            fInitOperation.setStatus(ProgressWizardPane.Operation.DONE);
            return facade;
        } catch (Exception e) {
            // Any exception, runtime ones included, marks the operation FAILED before being
            // wrapped, so the status never stays RUNNING.
            fInitOperation.setStatus(ProgressWizardPane.Operation.FAILED);
            throw new NestedException(e);
        }
    }

    /**
     * Installs the given license through the license reader.
     *
     * @param licenseBytes the new license file
     * @return true if the license has been saved
     */
    protected boolean saveLicense(byte[] licenseBytes) {
        fSaveLicenseOperation.setStatus(ProgressWizardPane.Operation.RUNNING);
        try {
            // A null license reader also ends up in the catch below, reported like any failed
            // save.
            getLicenseReader().saveLicense(licenseBytes);
            fSaveLicenseOperation.setStatus(ProgressWizardPane.Operation.DONE);
            return true;
        } catch (Exception e) {
            fSaveLicenseOperation.setStatus(ProgressWizardPane.Operation.FAILED);
            // The cause goes to the Throwable overload and the localized failure text to the
            // String overload. The method returns false instead of throwing.
            error(e);
            error(res.getString("BasicLicenseWizard.saveFailed"));
            return false;
        }
    }

    protected InternetConnectionWizardPane createInternetConnectionWizardPane() {
        return new InternetConnectionWizardPane();
    }

    /**
     * Logs an error; callers show their own message.
     */
    protected void error(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Shows the message of a licensing facade result in the message pane.
     */
    protected void initMessagePane(MessageWizardPane pane, LicensingFacadeResult result) {
        pane.setHeaderName(res.getString("BasicLicenseWizard.resultName"));
        pane.setHeaderDescription(res.getString("BasicLicenseWizard.resultDescription"));
        pane.setMessage(result.getMessage());
        pane.setMessageIcon(UIManager.getIcon("OptionPane.informationIcon"));
        // With no next pane name, the result message is the last step.
        pane.setNextPaneName(null);
    }

    /**
     * Installs the license file chosen in the license location pane.
     */
    protected int doFinish() {
        // Only the license location pane is handled here. Any other pane finishes as the dialog
        // does by default.
        if (fActiveWizardPane instanceof LicenseLocationWizardPane) {
            LicenseLocationWizardPane pane = (LicenseLocationWizardPane) fActiveWizardPane;
            // The && skips saveLicense unless the pane finished with 1. A failed save also gives
            // 0.
            return pane.finish() == 1 && saveLicense(pane.getLicenseBytes()) ? 1 : 0;
        }
        return super.doFinish();
    }
}
