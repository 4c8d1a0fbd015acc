/*
 * Lets the user retry locking a license on the licensing server, using an options pane, a server
 * pane and a progress pane. executeModal always opens on the options pane. Finishing that pane or
 * the server pane records it as the progress pane's back pane and switches to the progress pane,
 * whose worker thread calls lockLicense and then queues processLockResult on the event thread. The
 * back pane name decides whether the typed server address is applied and which pane a failed lock
 * returns to.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicenseLockProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseLockWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingServerWizardPane;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;

import dev.gui.UIUtils;
import dev.gui.wizard.ProgressWizardPane;
import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.util.ResourceBundle;

/**
 * Wizard shown when no license could be locked on the licensing server: try
 * again, wait for a free license or choose another server.
 */
public class LicenseLockWizard extends BasicLicenseWizard {
    static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res");

    protected LicenseLockWizardPane fLicenseLockWizardPane;
    protected LicensingServerWizardPane fLicensingServerWizardPane;
    protected LicenseLockProgressPane fLicenseLockProgressPane;
    /**
     * Operation listed in the progress pane; lockLicense moves it to RUNNING, then to DONE or
     * FAILED.
     */
    protected ProgressWizardPane.Operation fLockOperation = new ProgressWizardPane.Operation(
            res.getString("LicenseLockWizard.lock"),
            res.getString("LicenseLockWizard.lockDescription"));
    /**
     * Must be set before the wizard runs: isLicensingServerAddressKnown, lockLicense and
     * processLockResult all dereference it.
     */
    protected LicenseHostPro fLicenseHost;
    /**
     * Written by lockLicense on the worker thread and read afterwards by processLockResult on the
     * event thread.
     */
    protected boolean fLocked;

    public LicenseLockWizard(Component owner) {
        super(owner);
        init();
    }

    private void init() {
        setTitle(res.getString("LicenseLockWizard.title"));
        fLicenseLockWizardPane = new LicenseLockWizardPane();
        addWizardPane(fLicenseLockWizardPane);
        fLicensingServerWizardPane = new LicensingServerWizardPane();
        addWizardPane(fLicensingServerWizardPane);
        fLicenseLockProgressPane = new LicenseLockProgressPane();
        addWizardPane(fLicenseLockProgressPane);
        fLicenseLockProgressPane.addOperation(fLockOperation);
        UIUtils.applyComponentOrientation(this);
    }

    public LicenseHostPro getLicenseHost() {
        return fLicenseHost;
    }

    public void setLicenseHost(LicenseHostPro licenseHost) {
        fLicenseHost = licenseHost;
    }

    public void setProductInfo(ProductInfo info) {
        super.setProductInfo(info);
        // With info set, a short name of Example gives the title "Example - " followed by the
        // bundle title; null keeps the title set in init.
        if (info != null)
            setTitle(info.getShortName() + " - " + res.getString("LicenseLockWizard.title"));
    }

    public int getOptions() {
        return fLicenseLockWizardPane.getOptions();
    }

    public void setOptions(int options) {
        fLicenseLockWizardPane.setOptions(options);
    }

    /**
     * @return true if the address of the licensing server is known
     */
    public boolean isLicensingServerAddressKnown() {
        return fLicenseHost.getLicensingServiceSupport().getLicensingServerAddress() != null;
    }

    public boolean executeModal() {
        setActiveWizardPane(fLicenseLockWizardPane);
        return super.executeModal();
    }

    protected int doFinish() {
        if (fActiveWizardPane == fLicenseLockWizardPane || fActiveWizardPane == fLicensingServerWizardPane) {
            // Returning 0 keeps the wizard open: a successful finish only moves to the progress
            // pane, and the recorded back pane name lets a failed lock come back here.
            if (fActiveWizardPane.finish() == 1) {
                fLicenseLockProgressPane.setBackPaneName(fActiveWizardPane.getName());
                setActiveWizardPane(fLicenseLockProgressPane);
            }
            return 0;
        }
        return super.doFinish();
    }

    /**
     * Locks the license on the server chosen; waits for a free license when
     * the user asked to. Runs in the worker thread of the progress pane.
     */
    public void lockLicense() {
        // The typed address is applied only when the user came through the server pane; from the
        // options pane the host's current address is used.
        if (LicensingServerWizardPane.NAME.equals(fLicenseLockProgressPane.getBackPaneName()))
            fLicenseHost.getLicensingServiceSupport().setLicensingServerAddress(fLicensingServerWizardPane.getLicensingServer());
        fLockOperation.setStatus(ProgressWizardPane.Operation.RUNNING);
        // The wait flag is true only when option 2 is selected in the options pane.
        fLocked = fLicenseHost.getLicensingServiceSupport().lockLicense(fLicenseLockWizardPane.getSelectedOption() == 2);
        fLockOperation.setStatus(fLocked ? ProgressWizardPane.Operation.DONE : ProgressWizardPane.Operation.FAILED);
    }

    /**
     * Closes the wizard when the license is locked, otherwise shows why not.
     */
    public void processLockResult() {
        if (fLocked) {
            setModalResult(1);
            setVisible(false);
        } else {
            // The message joins the fixed text with the host's lock result message, then the pane
            // the user came from is shown again for another try.
            error(res.getString("LicenseLockWizard.unableToLock") + "\n"
                    + fLicenseHost.getLicensingServiceSupport().getLockResult().getMessage());
            setActiveWizardPane(LicensingServerWizardPane.NAME.equals(fLicenseLockProgressPane.getBackPaneName())
                    ? (WizardPane) fLicensingServerWizardPane : fLicenseLockWizardPane);
        }
    }
}
