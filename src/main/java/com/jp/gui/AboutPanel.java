package com.jp.gui;

import dev.gui.HyperlinkLabel;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * A panel to display basic info about the current product.
 * Includes following information:
 * <ul>
 *   <li>product name</li>
 *   <li>copyright info and product site link</li>
 *   <li>link for sending feedback comments</li>
 *   <li>licensing info supplied by the license delegate</li>
 *   <li>a note below text</li>
 * </ul>
 * Main elements of the panel can be configured so that it reflects the product
 * details.
 */
public class AboutPanel extends JPanel  {
    static ResourceBundle res = ResourceBundle.getBundle(transformString(transformChars("hMDMZ{\u000cN\u0016Y%pL\u0010")));
    protected JLabel lblLogo = new JLabel();
    protected JLabel lblProductName = new ProductNameLabel();
    protected JPanel pnlLicense = new JPanel();
    protected JLabel lblNumber = new JLabel();
    protected JLabel lblExpires = new JLabel();
    protected JLabel lblIssued = new JLabel();
    protected JLabel lblLicense = new JLabel();
    protected Border border1;
    protected JLabel lblLicenseValue = new JLabel();
    protected JLabel lblIssuedValue = new JLabel();
    protected JLabel lblExpiresValue = new JLabel();
    protected JPanel pnlWarning = new JPanel();
    protected JTextArea txtNote = new NoteTextArea();
    protected BorderLayout borderLayout1 = new BorderLayout();
    protected JTextField fldNumberValue = new LicenseNumberField();
    protected JLabel lblComments = new JLabel();
    protected HyperlinkLabel lblFeedback = new HyperlinkLabel();
    protected JPanel pnlCopyright = new JPanel();
    protected JLabel lblCopyright = new JLabel();
    protected HyperlinkLabel lblSiteURL = new HyperlinkLabel();
    protected JLabel lblRights = new JLabel();
    protected HyperlinkLabel lblShowLicense = new HyperlinkLabel();
    protected FlowLayout flowLayout1 = new FlowLayout();
    GridBagLayout gridBagLayout = new GridBagLayout();

    public static final String N_A = res.getString(transformString(transformChars("J@F\u0016D[CG\u0006\\%LH")));
    public static final Color ALERT_COLOR = Color.red;
    /**
     * delegating responsibility of presenting license details into another object.
     */
    protected LicenseDelegate fLicenseDelegate;
    JLabel lblLicensedTo = new JLabel();
    JLabel lblLicensedToValue = new JLabel();

    public AboutPanel() {
        try {
        jbInit();
    } catch(Exception e) {
        e.printStackTrace();
    }
    }
    public String getNoteText() {
        return txtNote.getText();
    }
    public void setNoteText(String s) {
        txtNote.setText(s);
    }
    public int getNoteRows() {
        return txtNote.getRows();
    }
    public void setNoteRows(int i) {
        txtNote.setRows(i);
    }
    private void jbInit() throws Exception {
        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,new Color(142, 142, 142));
        this.setLayout(gridBagLayout);
        pnlLicense.setLayout(new GridBagLayout());
        lblNumber.setText(res.getString(strs[16]));
        lblExpires.setText(res.getString(strs[15]));
        lblIssued.setText(res.getString(strs[19]));
        lblLicense.setText(res.getString(strs[20]));
        pnlLicense.setVisible(false);
        pnlLicense.setBorder(BorderFactory.createEtchedBorder());
        pnlLicense.setVerifyInputWhenFocusTarget(true);
        pnlWarning.setBorder(BorderFactory.createEtchedBorder());
        pnlWarning.setLayout(borderLayout1);
        txtNote.setFont(new java.awt.Font(strs[17], java.awt.Font.PLAIN, 9));
        txtNote.setForeground(UIManager.getColor(strs[3]));
        txtNote.setEditable(false);
        txtNote.setMargin(new Insets(2, 2, 0, 0));
        txtNote.setText(res.getString(strs[27]));
        txtNote.setLineWrap(true);
        txtNote.setRows(4);
        txtNote.setWrapStyleWord(true);
        fldNumberValue.setEditable(false);
        fldNumberValue.setText(strs[11]);
        lblComments.setText(res.getString(strs[7]));
        lblFeedback.setForeground(Color.blue);
        lblFeedback.setToolTipText(res.getString(strs[13]));
        lblFeedback.setText(strs[4]);
        lblFeedback.setHyperlinkURL(strs[24]);
        lblFeedback.setHyperlinkColor(Color.red);
        lblCopyright.setText(res.getString(strs[10]) + Calendar.getInstance().get(Calendar.YEAR) + strs[25]);
        lblSiteURL.setForeground(Color.blue);
        lblSiteURL.setToolTipText(res.getString(strs[26]));
        lblSiteURL.setText(strs[14]);
        lblSiteURL.setHyperlinkColor(Color.red);
        lblSiteURL.setHyperlinkURL(strs[14]);
        lblRights.setToolTipText("");
        lblRights.setText(res.getString(strs[12]));
        lblShowLicense.setForeground(Color.blue);
        lblShowLicense.setText(res.getString(strs[0]));
        lblShowLicense.setHyperlinkColor(Color.red);
        lblShowLicense.addMouseListener(new ShowLicenseMouseListener(this));
        pnlCopyright.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(5);
        flowLayout1.setVgap(0);
        lblLicenseValue.setText(strs[9]);
        lblIssuedValue.setText(strs[21]);
        lblExpiresValue.setVisible(true);
        lblExpiresValue.setText(strs[21]);
        lblProductName.setText(strs[18]);
        lblLogo.setIcon(new ImageIcon((aboutPanelClass == null
                ? (aboutPanelClass = loadClass(strs[8])) : aboutPanelClass).getResource(strs[5])));
        lblLicensedTo.setText(res.getString(strs[23]));
        lblLicensedToValue.setText(strs[22]);
        this.add(lblLogo, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(lblProductName, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        this.add(pnlLicense, new GridBagConstraints(0, 2, 5, 1, 100.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        pnlLicense.add(lblLicense, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 40, 0));
        pnlLicense.add(lblLicenseValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        pnlLicense.add(lblIssued, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 27, 0));
        pnlLicense.add(lblIssuedValue, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        pnlLicense.add(lblNumber, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlLicense.add(fldNumberValue, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlLicense.add(lblShowLicense, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        pnlLicense.add(lblLicensedTo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlLicense.add(lblLicensedToValue, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlLicense.add(lblExpires, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pnlLicense.add(lblExpiresValue, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(pnlWarning, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        pnlWarning.add(txtNote, strs[6]);
        this.add(lblComments, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        this.add(pnlCopyright, new GridBagConstraints(0, 3, 3, 1, 100.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        pnlCopyright.add(lblCopyright, null);
        pnlCopyright.add(lblSiteURL, null);
        pnlCopyright.add(lblRights, null);
        this.add(lblFeedback, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    }

    public String getProductName() {
        return lblProductName.getText();
    }

    public void setProductName(String s) {
        lblProductName.setText(s);
    }

    public String getFeedbackText() {
        return lblFeedback.getText();
    }

    public void setFeedbackText(String s) {
        lblFeedback.setText(s);
    }

    public String getFeedbackTooltipText() {
        return lblFeedback.getToolTipText();
    }

    public void setFeedbackTooltipText(String s) {
        lblFeedback.setToolTipText(s);
    }

    public String getFeedbackURL() {
        return lblFeedback.getHyperlinkURL();
    }

    public void setFeedbackURL(String s) {
        lblFeedback.setHyperlinkURL(s);
    }

    public String getSiteText() {
        return lblSiteURL.getText();
    }

    public void setSiteText(String s) {
        lblSiteURL.setText(s);
        if (lblSiteURL.getHyperlinkURL() == null)
            lblSiteURL.setHyperlinkURL(s);
    }

    public String getSiteTooltipText() {
        return lblSiteURL.getToolTipText();
    }

    public void setSiteTooltipText(String s) {
        lblSiteURL.setToolTipText(s);
    }

    public String getSiteURL() {
        return lblSiteURL.getHyperlinkURL();
    }

    public void setSiteURL(String s) {
        lblSiteURL.setHyperlinkURL(s);
        if (lblSiteURL.getText() == null)
            lblSiteURL.setText(s);
    }

    public String getCopyright() {
        return lblCopyright.getText();
    }

    public void setCopyright(String s) {
        lblCopyright.setText(s);
    }

    public javax.swing.Icon getLogoIcon() {
        return lblLogo.getIcon();
    }

    public void setLogoIcon(javax.swing.Icon aIcon) {
        lblLogo.setIcon(aIcon);
    }

    /**
     * specifies appearance for regular notations,
     * like license info
     */
    protected Color getLabelForeground() {
        return UIManager.getColor(strs[3]);
    }
    /**
     * get the delegate which defines the licensing important details for the
     * product and provides additional handlers.
     */
    public LicenseDelegate getLicenseDelegate() {
        return fLicenseDelegate;
    }
    /**
     * set the delegate which defines the licensing important details for the
     * product and provides additional handlers.
     */
    public void setLicenseDelegate(LicenseDelegate aLicenseDelegate) {
        fLicenseDelegate = aLicenseDelegate;
        if (fLicenseDelegate != null) {
            pnlLicense.setVisible(true);
            if (fLicenseDelegate.isLicenseAvailable()) {
                // show license details
                fldNumberValue.setText(fLicenseDelegate.getLicenseNumber());
                lblIssuedValue.setText(fLicenseDelegate.getLicenseIssueInfo());
                String s = fLicenseDelegate.getLicenseExpireInfo();
                if (s != null) {
                    lblExpires.setVisible(true);
                    lblExpiresValue.setVisible(true);
                    lblExpiresValue.setText(s);
                } else {
                    lblExpires.setVisible(false);
                    lblExpiresValue.setVisible(false);
                }

                // alert color if license is not OK or not accepted
                if (!fLicenseDelegate.isLicenseOK() ||
                    !fLicenseDelegate.isLicenseAccepted()) {
                    lblLicenseValue.setForeground(ALERT_COLOR);
                } else {
                    lblLicenseValue.setForeground(getLabelForeground());
                }

                // show license information
                String licenseInfo = fLicenseDelegate.getLicenseType();
                if (licenseInfo == null) {
                    licenseInfo = "";
                } else {
                    licenseInfo += " ";
                }
                if (fLicenseDelegate.getLicenseState() != null) {
                    licenseInfo += fLicenseDelegate.getLicenseState();
                }
                lblLicenseValue.setText(licenseInfo);

                if (!StringUtils.noValue(fLicenseDelegate.getLicenseText())) {
                    lblShowLicense.setText(fLicenseDelegate.isLicenseAccepted() ?
                                           res.getString(strs[0]) :
                                           res.getString(strs[1]));
                    lblShowLicense.setEnabled(true);
                } else {
                    lblShowLicense.setText(null);
                    lblShowLicense.setEnabled(false);
                }

                lblLicensedToValue.setText(fLicenseDelegate.getLicenseOwner());
                boolean bVisible = !StringUtils.noValue(fLicenseDelegate.getLicenseOwner());
                lblLicensedToValue.setVisible(bVisible);
                lblLicensedTo.setVisible(bVisible);

            } else {
                // no license known
                fldNumberValue.setText(N_A);
                lblIssuedValue.setText(N_A);
                lblExpiresValue.setText(N_A);
                lblLicensedToValue.setText(N_A);
                lblLicenseValue.setText(res.getString(strs[2]));
                lblLicenseValue.setForeground(ALERT_COLOR);
                lblShowLicense.setText(null);
                lblShowLicense.setEnabled(false);
            }
        } else {
            pnlLicense.setVisible(false);
        }
    }

    void lblShowLicense_mouseClicked(MouseEvent e) {
        // make sure there's a delegate
        if (this.fLicenseDelegate == null) return;
        if (fLicenseDelegate.isLicenseAccepted()) {
            // just show license
            LicenseAcceptanceDialog.viewLicense(this, null, fLicenseDelegate.getLicenseText());
        } else {
            // show and wait for acceptance confirmation
            if (LicenseAcceptanceDialog.acceptLicense(this, null, fLicenseDelegate.getLicenseText())) {
                // signal license acceptance
                fLicenseDelegate.acceptLicense();
                // re-init the panel
                this.setLicenseDelegate(this.fLicenseDelegate);
            }
        }
    }

    static Class aboutPanelClass;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Encoded string table.
     */
    private static final String[] strs = {
        transformString(transformChars("J@F\u0016D[CG\u0006\\%T@\u0006GGKJ\u0006^xG")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%CJ\u0000U{Ve\nSnLZ\u0006")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%LF/YhGG\u0010U")),
        transformString(transformChars("GCK\u0006\\%DF\u0011UlPF\u0016^o")),
        transformString(transformChars("mGL\u0007RjAB#UsCD\u0013\\n\u000cJ\u000c]")),
        transformString(transformChars("gMN\u000c\u001e{LN")),
        transformString(transformChars("HGG\u0017Uy")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%AF\u000e]nL]\u0010")),
        transformString(transformChars("hMDMZ{\u000cN\u0016Y%cK\u000cE\u007frH\rUg")),
        transformString(transformChars("\u0016")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%AF\u0013IyKN\u000bD")),
        transformString(transformChars("\u0016")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%P@\u0004X\u007fQ")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%DL\u0006TiCJ\u0008ddME\u0017Y{")),
        transformString(transformChars("cV]\u0013\n$\r^\u0014G%GQ\u0002]{NLMSdO")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%GQ\u0013YyGZ")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%L\\\u000eRnP")),
        transformString(transformChars("OKH\u000f_l")),
        transformString(transformChars("[PF\u0007EhV")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%KZ\u0010EnF")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%N@\u0000UeQL")),
        transformString(transformChars("\u0016")),
        transformString(transformChars("\u0016")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%N@\u0000UeQL\u0007dd")),
        transformString(transformChars("fC@\u000fDd\u0018O\u0006Uo@H\u0000[KGQ\u0002]{NLMSdO")),
        transformString(transformChars("\u001b")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%Q@\u0017U_MF\u000fDbR")),
        transformString(transformChars("J@F\u0016D[CG\u0006\\%LF\u0017U")),
    };
    /**
     * First decoding step: a single-char string gets its char flipped.
     */
    private static char[] transformChars(String s) {
        char[] chars = s.toCharArray();
        char[] chs = chars;
        while (true) {
            int len = chs.length;
            switch(len) {
            default:
                return chars;
            case 1:
                chs[0] ^= '0';
                return chars;
            case 0:
                chars = chs;
                chs = chars;
            }
        }
    }
    /**
     * Second decoding step: xor every char with a rotating key.
     */
    private static String transformString(char[] chars) {
        int total = chars.length;
        while (total > 0) {
            for (int c=0; c < total; c++) {
                switch (c % 5) {
                case 0:
                    chars[c] ^= 11;
                    break;
                case 1:
                    chars[c] ^= 34;
                    break;
                case 2:
                    chars[c] ^= 41;
                    break;
                case 3:
                    chars[c] ^= 99;
                    break;
                default:
                    chars[c] ^= '0';
                }
            }
            total = 0;
        }
        return new String(chars).intern();
    }

    /**
     * This interface is used for delegating responsibility for handling
     * license information for a certain product.
     */
    public static interface LicenseDelegate {

        /**
         * indicates if there's some known license
         */
        public boolean isLicenseAvailable();
        /**
         * specifies the license number
         */
        String getLicenseNumber();
        /**
         * specifies the issued info
         */
        String getLicenseIssueInfo();

        /**
         * specifies the expiration info, if any
         */
        String getLicenseExpireInfo();

        /**
         * specifies the type/version of the license
         */
        String getLicenseType();

        /**
         * specifies the license owner
         */
        String getLicenseOwner();
        /**
         * specifies the license condition string
         */
        String getLicenseState();

        /**
         * specifies the license text
         */
        String getLicenseText();

        /**
         * indicates if license is OK
         */
        boolean isLicenseOK();
        /**
         * indicates if the current license is accepted
         */
        boolean isLicenseAccepted();
        /**
         * trigger the license acceptance
         */
        void acceptLicense();
    }
}
