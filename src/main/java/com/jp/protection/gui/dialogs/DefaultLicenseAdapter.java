/*
 * Turns license events from a license host into messages for the user. Events that stop use of the
 * license go through error, which opens a LicenseErrorDialog, and advance notices go through
 * warning, which opens a warning message box. Both build their text with format from the shared
 * resource bundle, using the event name as the key suffix. Events not overridden here keep the
 * LicenseAdapter behaviour, which prints nothing because verbose is off.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * License listener that shows the license errors in a {@link LicenseErrorDialog}
 * and the license warnings in a message box.
 */
public class DefaultLicenseAdapter extends LicenseAdapter {
    static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.Res");

    protected Component fParent;

    /**
     * @param parent Parent component of the dialogs
     */
    public DefaultLicenseAdapter(Component parent) {
        // Passes verbose false, so the inherited trace stays silent for the reader and feature
        // events this class does not override.
        super(false);
        fParent = parent;
    }

    /**
     * Shows a license error.
     *
     * @param key  Resource key of the message
     * @param arg  Message argument
     */
    protected void error(String key, Object arg) {
        // Every error uses the same bundle title; only the message text differs per event.
        LicenseErrorDialog.execute(fParent, res.getString("DefaultLicenseAdapter.title"), format(key, arg));
    }

    /**
     * Shows a license warning.
     */
    protected void warning(String key, Object arg) {
        JOptionPane.showMessageDialog(fParent, format(key, arg), res.getString("DefaultLicenseAdapter.title"),
                JOptionPane.WARNING_MESSAGE);
    }

    protected String format(String key, Object arg) {
        // The resource key is the event name prefixed with DefaultLicenseAdapter., and the single
        // argument fills placeholder {0}. A null argument becomes an empty string, because
        // MessageFormat would otherwise print the word null. Example: numberCopiesViolation with 3
        // looks up DefaultLicenseAdapter.numberCopiesViolation and puts 3 in place of {0}.
        return MessageFormat.format(res.getString("DefaultLicenseAdapter." + key), new Object[] {arg != null ? arg : ""});
    }

    public void licenseExpired(LicenseHost host, License license) {
        error("licenseExpired", null);
    }

    public void licenseInvalid(LicenseHost host, License license) {
        error("licenseInvalid", null);
    }

    public void licenseNotActivated(LicenseHost host, License license) {
        error("licenseNotActivated", null);
    }

    public void licenseLockViolation(LicenseHost host, License license) {
        error("licenseLockViolation", null);
    }

    public void licenseNotLocked(LicenseHost host, License license, String message) {
        // The host's message is the {0} argument; when it is null the pattern gets empty text.
        error("licenseNotLocked", message);
    }

    public void numberCopiesViolation(LicenseHost host, License license, int numberCopies) {
        // Boxed because MessageFormat takes objects; it then formats the count with the default
        // locale's number rules.
        error("numberCopiesViolation", Integer.valueOf(numberCopies));
    }

    public void licenseLockExpired(LicenseHost host, License license, String message) {
        error("licenseLockExpired", message);
    }

    public void licenseLockRevoked(LicenseHost host, License license, String message) {
        error("licenseLockRevoked", message);
    }

    public void licenseAboutToExpire(LicenseHost host, License license, int days) {
        warning("licenseAboutToExpire", Integer.valueOf(days));
    }

    public void licenseNeedActivation(LicenseHost host, License license, int daysLeft) {
        warning("licenseNeedActivation", Integer.valueOf(daysLeft));
    }

    public void licenseNeedLock(LicenseHost host, License license, int days) {
        warning("licenseNeedLock", Integer.valueOf(days));
    }

    public void licenseUseLimitAboutReach(LicenseHost host, License license, int usesLeft) {
        warning("licenseUseLimitAboutReach", Integer.valueOf(usesLeft));
    }
}
