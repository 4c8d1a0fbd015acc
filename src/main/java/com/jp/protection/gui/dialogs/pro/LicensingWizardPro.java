/*
 * Extends the licensing wizard so it can get a license from a licensing server, through a server
 * pane and a progress pane that shows a get and a save operation. Finishing the server pane
 * switches to the progress pane; its worker thread calls getLicenseFromServer, then
 * processLicensingResult runs on the event thread. fLicenseResult and fLicenseSaved carry the
 * outcome between the two calls, and every other pane finishes through the base wizard.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicensingServerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingWizardProgressPane;
import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import dev.gui.UIUtils;
import dev.gui.wizard.ProgressWizardPane;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Licensing wizard that can also get a license from a licensing server.
 *
 * @see LicensingWizard#OPTION_ALLOW_GETTING_LS
 */
public class LicensingWizardPro extends LicensingWizard {
    static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res");

    protected LicensingServerWizardPane fLicensingServerWizardPane;
    protected LicensingWizardProgressPane fLicensingWizardProgressPane;
    protected ProgressWizardPane.Operation fGetLicenseOperation = new ProgressWizardPane.Operation(
            res.getString("LicensingWizardPro.get"),
            res.getString("LicensingWizardPro.getDescription"));
    protected LicenseHostPro fLicenseHost;
    /**
     * Login and password are optional; each goes into the service context only when set.
     */
    protected String fLogin;
    protected String fPassword;
    protected LicensingServiceResult.LicenseResult fLicenseResult;
    protected boolean fLicenseSaved;

    public LicensingWizardPro(Component owner) {
        super(owner);
        fLicensingServerWizardPane = new LicensingServerWizardPane();
        addWizardPane(fLicensingServerWizardPane);
        fLicensingWizardProgressPane = new LicensingWizardProgressPane();
        addWizardPane(fLicensingWizardProgressPane);
        fLicensingWizardProgressPane.addOperation(fGetLicenseOperation);
        fLicensingWizardProgressPane.addOperation(fSaveLicenseOperation);
        UIUtils.applyComponentOrientation(this);
    }

    public void setLicenseHost(LicenseHostPro licenseHost) {
        fLicenseHost = licenseHost;
    }

    public void setLogin(String login) {
        fLogin = login;
    }

    public void setPassword(String password) {
        fPassword = password;
    }

    protected int doFinish() {
        if (fActiveWizardPane == fLicensingServerWizardPane) {
            // Always returns 0 here, so the dialog stays open while the progress pane does the
            // work.
            if (fLicensingServerWizardPane.finish() == 1)
                setActiveWizardPane(fLicensingWizardProgressPane);
            return 0;
        }
        return super.doFinish();
    }

    /**
     * Asks the chosen licensing server for a license and installs it. Runs in
     * the worker thread of the progress pane.
     */
    public void getLicenseFromServer() {
        // Cleared first so that the result of an earlier attempt is never taken for this one.
        fLicenseResult = null;
        fGetLicenseOperation.setStatus(ProgressWizardPane.Operation.RUNNING);
        try {
            Map context = new HashMap();
            if (fLogin != null)
                context.put("login", fLogin);
            if (fPassword != null)
                context.put("password", fPassword);
            LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();
            // getLicense(false) does not read the license; with no host, or no license read yet,
            // the request goes out without product and license number.
            License license = fLicenseHost != null ? fLicenseHost.getLicense(false) : null;
            if (license != null) {
                request.setProduct(license.getProduct());
                request.setLicenseNumber(license.getLicenseNumber());
            }
            LicensingServiceProvider provider = LicensingServiceProviderFactory.getInstance().createProvider(null,
                    fLicensingServerWizardPane.getLicensingServer());
            LicensingService service = provider.createLicensingService(context);
            try {
                fLicenseResult = service.getLicense(request, context);
            } finally {
                // Released in the finally block, so the service is given back even when getLicense
                // throws.
                provider.releaseLicensingService(service);
            }
        } catch (Exception e) {
            // Any failure, from creating the provider to the request itself, is only logged and
            // leaves fLicenseResult null, which counts as not granted below.
            error(e);
        }
        // Result code 1 is treated as granted; any other code, or no result, marks the get
        // operation FAILED.
        boolean granted = fLicenseResult != null && fLicenseResult.getResult() == 1;
        fGetLicenseOperation.setStatus(granted ? ProgressWizardPane.Operation.DONE : ProgressWizardPane.Operation.FAILED);
        // saveLicense runs only when the license is granted, so a refused request never touches
        // the installed license.
        fLicenseSaved = granted && saveLicense(fLicenseResult.getLicenseBytes());
    }

    /**
     * Closes the wizard when a license has been installed, otherwise shows why not.
     */
    public void processLicensingResult() {
        if (fLicenseSaved) {
            setModalResult(1);
            setVisible(false);
        } else {
            // A granted result whose save failed shows no message here, because saveLicense has
            // already reported it; the user goes back to the server pane either way.
            if (fLicenseResult == null || fLicenseResult.getResult() != 1)
                error(res.getString("LicensingWizardPro.unableToGet")
                        + (fLicenseResult != null ? "\n" + fLicenseResult.getMessage() : ""));
            setActiveWizardPane(fLicensingServerWizardPane);
        }
    }
}
