package com.jp.protection.gui.dialogs;

import com.jp.gui.LicenseAcceptanceDialog;
import com.jp.protection.pub.LicenseAcceptanceDelegate;

import java.awt.Component;

/**
 * Asks the user to accept a license agreement in a {@link LicenseAcceptanceDialog}.
 */
public class DefaultLicenseAcceptanceDelegate implements LicenseAcceptanceDelegate {
    protected Component fParent;
    protected String fMessage;

    /**
     * @param parent  Parent component of the dialog
     * @param message Message shown as the dialog title, null for the default one
     */
    public DefaultLicenseAcceptanceDelegate(Component parent, String message) {
        fParent = parent;
        fMessage = message;
    }

    public boolean acceptLicense(String licenseText) {
        return LicenseAcceptanceDialog.acceptLicense(fParent, fMessage, licenseText);
    }
}
