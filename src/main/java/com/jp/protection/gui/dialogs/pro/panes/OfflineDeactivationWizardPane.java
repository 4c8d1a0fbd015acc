/*
 * Offline deactivation pane: it builds an HTML message through the superclass's composeMessage,
 * using its own header, body and footer formats. The message shows the license number and
 * deactivation key and tells how to send them to the vendor. Both values come from the
 * LicenseDeactivationWizard that owns the pane, so the pane must sit in such a wizard whose host
 * has a license. The visit-site, sales and buy-online parts are overridden to add nothing, and the
 * pane can always finish.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.ProductInfo;

import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Wizard pane telling how to send the deactivation key to the vendor.
 */
public class OfflineDeactivationWizardPane extends OfflineLicensingWizardPane {
    static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.Res");

    public static final String NAME = "OfflineDeactivationWizardPane";

    public OfflineDeactivationWizardPane() {
        setName(NAME);
        setHeaderName(res.getString("OfflineDeactivationWizardPane.headerName"));
        setHeaderDescription(res.getString("OfflineDeactivationWizardPane.headerDescription"));
        putClientProperty(PROPERTY_TOPIC_ID, NAME);
    }

    protected String composeMessage() {
        return composeMessage(FORMAT_HEADER, FORMAT_BODY, FORMAT_FOOTER);
    }

    protected Object[] getDeactivationData() {
        // Casts the owning dialog, so this works only inside a LicenseDeactivationWizard whose
        // host returns a license. Index 0 holds the license number and index 1 the key.
        LicenseDeactivationWizard wizard = (LicenseDeactivationWizard) getWizardDialog();
        return new Object[] { wizard.getLicenseHost().getLicense(false).getLicenseNumber(),
                wizard.getDeactivationKey() };
    }

    protected void composeHeader(MessageFormat msgFormat, StringBuffer sb) {
        // Fills {0} and {1} of the header pattern with the license number and key and appends the
        // result to sb.
        msgFormat.format(getDeactivationData(), sb, new FieldPosition(0));
    }

    protected void composeVisitSite(StringBuffer sb) {
    }

    protected void composeContactSales(StringBuffer sb) {
    }

    protected void composeBuyOnline(StringBuffer sb) {
    }

    protected void composeDeactivate(StringBuffer sb) {
        ProductInfo.ProductInfoLink infoLink = fProductInfo.getProductInfoLink("deactivation");
        // Prefers the deactivation link and falls back to the support link; when neither has a
        // URL, no deactivation instructions are added.
        if ((infoLink == null) || (infoLink.getURL() == null)) {
            infoLink = fProductInfo.getProductInfoLink("support");
            if ((infoLink == null) || (infoLink.getURL() == null))
                return;
            // The support link is copied with its URL passed through removeSubject, keeping its
            // id, text and tooltip.
            infoLink = new ProductInfo.ProductInfoLink(infoLink.getID(), infoLink.getText(),
                    removeSubject(infoLink.getURL()), infoLink.getTooltip());
        }
        // A case-insensitive match on STR_MAIL_TO chooses the mail format and its wording; any
        // other URL gets the plain body format and the site wording.
        boolean email = infoLink.getURL().toLowerCase().startsWith(STR_MAIL_TO);
        composeBody(email ? FORMAT_BODY_EMAIL : FORMAT_BODY, sb,
                res.getString(email ? "OfflineDeactivationWizardPane.deactivateEmail"
                        : "OfflineDeactivationWizardPane.deactivateSite") + " ",
                infoLink, getDeactivationData());
    }

    public boolean canFinish() {
        return true;
    }

    public int finish() {
        return 1;
    }

    /**
     * {1} sits in the href and {2} is the link text. The prefilled body labels {3} as the license
     * number and {4} as the key, so these must receive the two values of getDeactivationData in
     * that order. Subject and body are already URL-encoded, with %0A as the line break.
     */
    protected static final MessageFormat FORMAT_BODY_EMAIL = new MessageFormat(
            "<p>{0}<a href=\"{1}?subject=License%20deactivation&amp;body=License%20number:%20{3}%0ADeactivation%20key:%20{4}\">{2}</a></p>");

    /**
     * Built when the class loads, from bundle strings; any apostrophe or brace in those strings is
     * read as MessageFormat syntax.
     */
    protected static final MessageFormat FORMAT_HEADER = new MessageFormat("<html><body><p>"
            + res.getString("OfflineDeactivationWizardPane.header") + "</p><p>"
            + res.getString("OfflineDeactivationWizardPane.licenseNumber") + " <b>{0}</b><br>"
            + res.getString("OfflineDeactivationWizardPane.deactivationKey") + " <b>{1}</b></p>");

    protected static final MessageFormat FORMAT_FOOTER = new MessageFormat("<p>"
            + res.getString("OfflineDeactivationWizardPane.footer") + "</p></body></html>");
}
