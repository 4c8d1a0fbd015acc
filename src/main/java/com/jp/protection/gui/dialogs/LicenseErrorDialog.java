package com.jp.protection.gui.dialogs;

import dev.gui.HyperlinkLabel;
import dev.gui.JCDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Displays license error dialog
 */
public class LicenseErrorDialog extends JCDialog {
    static ResourceBundle res;

    JPanel pnlContent = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblImage = new JLabel();
    JLabel lblContact = new JLabel();
    HyperlinkLabel lblContactValue = new HyperlinkLabel();
    JLabel lblSite = new JLabel();
    HyperlinkLabel lblSiteValue = new HyperlinkLabel();
    JLabel lblThankYou = new JLabel();
    JButton btnOK = new JButton();
    JPanel pnlContact = new JPanel();
    JPanel pnlSite = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel lblErrorText = new JLabel();
    JLabel lblMessage = new JLabel();
    /**
     * Creates LicenseErrorDialog dialog.
     *
     * @param parent Parent component
     */
    public LicenseErrorDialog(Component parent) {
        super(JOptionPane.getFrameForComponent(parent));
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Creates LicenseErrorDialog dialog.
     */
    public LicenseErrorDialog() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Updates UI
     */
    public void updateUI() {
        ((JComponent)getContentPane()).updateUI();
    }
    private void jbInit() throws Exception {
        setModal(true);
        pnlContent.setLayout(gridBagLayout1);
        lblImage.setIcon(UIManager.getIcon(strs[7]));
        lblContact.setText(res.getString(strs[8]));
        lblContactValue.setForeground(Color.blue);
        lblContactValue.setText(strs[6]);
        lblContactValue.setHyperlinkColor(Color.red);
        lblContactValue.setHyperlinkURL(strs[3]);
        lblSite.setText(res.getString(strs[2]));
        lblSiteValue.setForeground(Color.blue);
        lblSiteValue.setText(strs[4]);
        lblSiteValue.setHyperlinkColor(Color.red);
        lblSiteValue.setHyperlinkURL(strs[4]);
        lblThankYou.setText(res.getString(strs[0]));
        btnOK.setText(res.getString(strs[1]));
        btnOK.addActionListener(new ActionListener() {
                                    public void actionPerformed(ActionEvent e) {
                                        btnOK_actionPerformed(e);
                                    }
                                });
        pnlContact.setLayout(flowLayout2);
        flowLayout2.setHgap(2);
        flowLayout2.setVgap(0);
        pnlSite.setLayout(flowLayout3);
        flowLayout3.setHgap(2);
        flowLayout3.setVgap(0);
        lblErrorText.setHorizontalAlignment(SwingConstants.CENTER);
        lblErrorText.setText(strs[9]);
        lblMessage.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(pnlContent, strs[5]);
        pnlContent.add(lblImage, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0
                              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        pnlContent.add(lblThankYou, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 2, 0));
        pnlContent.add(btnOK, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
                      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        pnlContent.add(pnlContact, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
                       ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlContact.add(lblContact, null);
        pnlContact.add(lblContactValue, null);
        pnlContent.add(pnlSite, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                       ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlSite.add(lblSite, null);
        pnlSite.add(lblSiteValue, null);
        pnlContent.add(lblErrorText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlContent.add(lblMessage, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

        btnOK.setDefaultCapable(true);
        getRootPane().setDefaultButton(btnOK);
        lblMessage.setVisible(false);
    }
    void btnOK_actionPerformed(ActionEvent e) {
        setModalResult(1);
        setVisible(false);
    }
    /**
     * Returns customer's message. Empty string by default.
     *
     * @return Customer's message.
     */
    public String getMessage() {
        return lblMessage.getText();
    }
    /**
     * Sets customer's message. The message is shown only when it is not empty.
     *
     * @param msg Customer's message
     * @see #getMessage()
     */
    public void setMessage(String msg) {
        lblMessage.setText(msg);
        lblMessage.setVisible(msg != null && !msg.equals(""));
    }
    /**
     * Returns error message text
     *
     * @return Error message text
     */
    public String getErrorText() {
        return lblErrorText.getText();
    }
    /**
     * Sets error message text
     *
     * @param text Error message text
     */
    public void setErrorText(String text) {
        lblErrorText.setText(text);
    }
    /**
     * Returns contact prompt which explains what to do when getting error.
     *
     * @return Contact prompt
     */
    public String getContactPrompt() {
        return lblContact.getText();
    }
    /**
     * Sets contact prompt which explains what to do when getting error.
     *
     * @param prompt Contact prompt
     *
     * @see #getContactPrompt()
     */
    public void setContactPrompt(String prompt) {
        lblContact.setText(prompt);
    }
    /**
     * Retrieves contact text
     *
     * @return Contact text
     */
    public String getContactText() {
        return lblContactValue.getText();
    }
    /**
     * Sets contact text (a string to show instead of the URL).
     *
     * @param contactText Contact text (a string to show instead of the URL).
     *
     * @see #getContactText()
     */
    public void setContactText(String contactText) {
        lblContactValue.setText(contactText);
    }
    /**
     * Returns tip text for the contact hyperlink
     *
     * @return Tip text for the contact hyperlink
     */
    public String getContactTooltipText() {
        return lblContactValue.getToolTipText();
    }
    /**
     * Sets tooltip text for the contact hyperlink
     *
     * @param contactTooltip Tooltip text for the contact hyperlink
     *
     * @see #getContactTooltipText()
     */
    public void setContactTooltipText(String contactTooltip) {
        lblContactValue.setToolTipText(contactTooltip);
    }
    /**
     * Retrieves URL to kick off when user presses on the contact label.
     *
     * @return contact URL
     */
    public String getContactURL() {
        return lblContactValue.getHyperlinkURL();
    }

    /**
     * Sets URL to kick off when user presses on the contact label.
     *
     * @param url New contact URL
     *
     * @see #getContactURL()
     */
    public void setContactURL(String url) {
        lblContactValue.setHyperlinkURL(url);
    }
    /**
     * Retrieves site text
     *
     * @return Site text
     */
    public String getSiteText() {
        return lblSiteValue.getText();
    }
    /**
     * Sets site text
     *
     * @param siteText Site text
     *
     * @see #getSiteText()
     */
    public void setSiteText(String siteText) {
        lblSiteValue.setText(siteText);
    }
    /**
     * Returns tip text for the site hyperlink
     *
     * @return Tip text for the site hyperlink
     */
    public String getSiteTooltipText() {
        return lblSiteValue.getToolTipText();
    }
    /**
     * Sets tooltip text for the site hyperlink
     *
     * @param siteTooltip Tooltip text for the site hyperlink
     *
     * @see #getSiteTooltipText()
     */
    public void setSiteTooltipText(String siteTooltip) {
        lblSiteValue.setToolTipText(siteTooltip);
    }
    /**
     * Retrieves URL to kick off when user presses on the site label.
     *
     * @return Site URL
     */
    public String getSiteURL() {
        return lblSiteValue.getHyperlinkURL();
    }
    /**
     * Sets URL to kick off when user presses on the site label.
     *
     * @param url Site URL
     *
     * @see #getSiteURL()
     */
    public void setSiteURL(String url) {
        lblSiteValue.setHyperlinkURL(url);
    }

    /**
     * Executes license error dialog modally.
     *
     * @param dlg instance of configured license error dialog.
     */
    public static void execute(LicenseErrorDialog dlg) {
        dlg.pack();
        dlg.centerOnOwner();

        dlg.setVisible(true);
    }
    /**
     * Shows a modal license error dialog.
     *
     * @param parent    Parent component
     * @param title     Dialog title
     * @param errorText Error text
     */
    public static void execute(Component parent, String title, String errorText) {
        LicenseErrorDialog dlg = new LicenseErrorDialog(parent);

        try {
            dlg.setTitle(title);
            dlg.setErrorText(errorText);

            execute(dlg);
        }
        finally {
            dlg.dispose();
        }
    }



    private static final String[] strs = {toText(toChars("F\u0011\u000bDxy\u001d-Sde\n,Hwf\u0017\u000f\u000fbb\u0019\u0006JOe\r")),
            toText(toChars("F\u0011\u000bDxy\u001d-Sde\n,Hwf\u0017\u000f\u000fya")),
            toText(toChars("F\u0011\u000bDxy\u001d-Sde\n,Hwf\u0017\u000f\u000fec\u000c\r")),
            toText(toChars("g\u0019\u0001MbeB\u001bTfz\u0017\u001aUVo\u0000\u0009Lff\u001dFByg")),
            toText(toChars("b\u000c\u001cQ,%W\u001fVa$\u001d\u0010@{z\u0014\r\u000fue\u0015")),
            toText(toChars("I\u001d\u0006Usx")),
            toText(toChars("y\r\u0018Qyx\u000c(Dnk\u0015\u0018Ms$\u001b\u0007L")),
            toText(toChars("E\u0008\u001cHyd(\u0009Os$\u001d\u001aSyx1\u000bNx")),
            toText(toChars("F\u0011\u000bDxy\u001d-Sde\n,Hwf\u0017\u000f\u000fue\u0016\u001c@u~")),
            toText(toChars("F\u0011\u000bDxy\u001dHDdx\u0017\u001a")) };
    static {

        res = ResourceBundle.getBundle(toText(toChars("i\u0017\u0005\u000f|zV\u0018Sy~\u001d\u000bU\u007fe\u0016FFccV\u000cHwf\u0017\u000fR8X\u001d\u001b")));
    };


    // First stage of decoding an obfuscated string constant: one-character strings get an extra mask.
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] = ((char)(((int)(chars[0])) ^ 22));
        return chars;
    }

    // Second stage: XORs every character with a five-value rotating key.
    private static String toText(char[] chars) {
        int length = chars.length;
        int index = 0;
        do {
            int n = index % 5;
            chars[index] = ((char)(((int)chars[index])
                                    ^ ((int)(n == 0 ? 10
                                    : n == 1 ? 120
                                    : n == 2 ? 104
                                    : n == 3 ? 33
                                    : 22))));
            ++index;
        } while (index < length);
        return (new String(chars)).intern();
    }
}
