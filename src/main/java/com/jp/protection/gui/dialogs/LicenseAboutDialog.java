/*
 * Modal about box showing an AboutPanel above a right-aligned OK button. Every constructor lays it
 * out through jbInit. Callers then fill the panel with setProductInfo and setLicenseDelegate, and
 * each of these packs the dialog again so its size follows the new content. The OK button records
 * a modal result of 1 and hides the dialog, which ends the modal display.
 */
package com.jp.protection.gui.dialogs;

import com.jp.gui.AboutPanel;
import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.pub.ProductInfo;

import dev.gui.JCDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal about dialog showing an {@link AboutPanel} for the product.
 */
public class LicenseAboutDialog extends JCDialog {
    static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.Res");

    protected AboutPanel pnlAbout = new AboutPanel();
    JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton btnOK = new JButton();

    public LicenseAboutDialog(Dialog owner) {
        super(owner);
        jbInit();
    }

    public LicenseAboutDialog(Frame owner) {
        super(owner);
        jbInit();
    }

    public LicenseAboutDialog(Component parent) {
        // Uses the frame that holds the parent, so the dialog stays tied to that window; for a
        // null parent or a parent without a frame, JOptionPane supplies its shared root frame.
        super(JOptionPane.getFrameForComponent(parent));
        jbInit();
    }

    private void jbInit() {
        setModal(true);
        btnOK.setText(res.getString("LicenseAboutDialog.ok"));
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // 1 marks the dialog as closed through OK; hiding it afterwards releases the modal
                // wait.
                setModalResult(1);
                setVisible(false);
            }
        });
        pnlButtons.add(btnOK);
        getContentPane().add(pnlAbout, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        setDefaultButton(btnOK);
        // Packed last so the initial size fits the panel and button row added above.
        pack();
    }

    /**
     * Shows the license data of the delegate.
     */
    public void setLicenseDelegate(AboutPanel.LicenseDelegate delegate) {
        pnlAbout.setLicenseDelegate(delegate);
        // Packed again because the delegate's license data can change the panel's preferred size.
        pack();
    }

    /**
     * Shows the product name, site and support links of the product.
     */
    public void setProductInfo(ProductInfo info) {
        if (info != null) {
            // The short name fills {0} of the bundle's title pattern.
            setTitle(MessageFormat.format(res.getString("LicenseAboutDialog.title"), new Object[] {info.getShortName()}));
            pnlAbout.setProductName(info.getShortName());
            ProductInfo.ProductInfoLink link = info.getProductInfoLink("site");
            // A link counts only when it has a URL; without a usable site or support link the
            // panel keeps its own defaults for that part.
            if (link != null && link.getURL() != null) {
                pnlAbout.setSiteURL(link.getURL());
                // Without link text, the label comes from the URL after
                // OfflineLicensingWizardPane.removeMailTo.
                pnlAbout.setSiteText(link.getText() != null ? link.getText() : OfflineLicensingWizardPane.removeMailTo(link.getURL()));
                if (link.getTooltip() != null)
                    pnlAbout.setSiteTooltipText(link.getTooltip());
            }
            link = info.getProductInfoLink("support");
            if (link != null && link.getURL() != null) {
                pnlAbout.setFeedbackURL(link.getURL());
                pnlAbout.setFeedbackText(link.getText() != null ? link.getText() : OfflineLicensingWizardPane.removeMailTo(link.getURL()));
                if (link.getTooltip() != null)
                    pnlAbout.setFeedbackTooltipText(link.getTooltip());
            }
            // Packed only when info is given; a null info changes nothing at all.
            pack();
        }
    }
}
