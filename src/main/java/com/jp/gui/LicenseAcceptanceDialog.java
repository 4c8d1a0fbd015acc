package com.jp.gui;

import dev.gui.OkCancelHelpDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Modal dialog showing a license text, to view it or to accept or decline it.
 */
public class LicenseAcceptanceDialog extends OkCancelHelpDialog {
    static ResourceBundle res = ResourceBundle.getBundle("com.jp.gui.Res");

    protected JEditorPane txtLicense = new JEditorPane();
    protected JScrollPane scrLicense = new JScrollPane(txtLicense);

    /**
     * @param parent      Parent component
     * @param title       Dialog title, null for the default one
     * @param licenseText License text, HTML when it starts with &lt;html&gt;
     * @param accept      true to ask for acceptance, false to only show the text
     */
    protected LicenseAcceptanceDialog(Component parent, String title, String licenseText, boolean accept) {
        super(parent == null ? (Frame) null : JOptionPane.getFrameForComponent(parent),
                title != null ? title : res.getString("LicenseAcceptanceDialog.title"), true);
        txtLicense.setContentType(licenseText != null && licenseText.toLowerCase().startsWith("<html>") ? "text/html" : "text/plain");
        txtLicense.setText(licenseText);
        txtLicense.setEditable(false);
        txtLicense.setCaretPosition(0);
        scrLicense.setPreferredSize(new Dimension(480, 320));
        btnHelp.setVisible(false);
        btnCancel.setVisible(accept);
        btnCancel.setText(res.getString("LicenseAcceptanceDialog.decline"));
        btnOk.setText(res.getString(accept ? "LicenseAcceptanceDialog.accept" : "LicenseAcceptanceDialog.close"));
    }

    /**
     * Shows the license text with a Close button.
     */
    public static void viewLicense(Component parent, String title, String licenseText) {
        LicenseAcceptanceDialog dialog = new LicenseAcceptanceDialog(parent, title, licenseText, false);
        executeModal(dialog, dialog.scrLicense);
    }

    /**
     * Shows the license text and asks the user to accept it.
     *
     * @return true only if the user accepted the license
     */
    public static boolean acceptLicense(Component parent, String title, String licenseText) {
        LicenseAcceptanceDialog dialog = new LicenseAcceptanceDialog(parent, title, licenseText, true);
        return executeModal(dialog, dialog.scrLicense) == 1;
    }
}
