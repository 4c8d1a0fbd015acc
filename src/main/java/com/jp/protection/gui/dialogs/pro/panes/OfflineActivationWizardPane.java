package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class OfflineActivationWizardPane extends OfflineLicensingWizardPane
        implements ActionListener {
    static ResourceBundle res;

    public static final String NAME;

    public OfflineActivationWizardPane() {
        setName(NAME);
        setHeaderName(res.getString(strings[10]));
        setHeaderDescription(res.getString(strings[12]));
        putClientProperty(strings[9], (strings[11]));
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String composeMessage() {
        return (composeMessage(FORMAT_HEADER, FORMAT_BODY, FORMAT_FOOTER));
    }

    protected void composeBuyOnline(StringBuffer sb) {
    }

    protected void composeHeader(MessageFormat msgFormat, StringBuffer sb) {
        LicenseHostPro host = ((LicenseActivationWizard) getWizardDialog())
                .getLicenseHost();
        msgFormat.format(new Object[] { host.getLicense().getLicenseNumber(),
                host.getActivationKey() }, sb, new FieldPosition(0));
    }

    protected void composeContactSales(StringBuffer sb) {
    }

    protected void composeActivate(StringBuffer sb) {
        composeActivate(sb, fProductInfo
                .getProductInfoLink(strings[0]));
    }

    protected void composeActivate(StringBuffer sb, ProductInfo.ProductInfoLink infoLink) {
        if ((infoLink != null) && (infoLink.getURL() != null)) {
            LicenseHostPro host = ((LicenseActivationWizard) getWizardDialog())
                    .getLicenseHost();
            boolean email = infoLink.getURL().toLowerCase()
                    .startsWith((strings[2]));
            composeBody((email) ? FORMAT_BODY_EMAIL : FORMAT_BODY_SITE, sb,
                    (res.getString((email) ? strings[4] : strings[3])) + (" "),
                    infoLink, new Object[] { host.getLicense().getLicenseNumber(),
                            host.getActivationKey() });
        }
    }

    protected void composeSupport(StringBuffer sb) {
        ProductInfo.ProductInfoLink infoLink = fProductInfo
                .getProductInfoLink(strings[0]);
        if ((infoLink == null) || (infoLink.getURL() == null)) {
            infoLink = fProductInfo
                    .getProductInfoLink(strings[1]);
            infoLink = new ProductInfo.ProductInfoLink(infoLink.getID(), infoLink.getText(),
                    removeSubject(infoLink.getURL()), infoLink.getTooltip());
            composeActivate(sb, infoLink);
        }
    }

    protected void composeVisitSite(StringBuffer sb) {
    }

    protected static final MessageFormat FORMAT_BODY_EMAIL;

    protected static final MessageFormat FORMAT_BODY_SITE;

    protected static final MessageFormat FORMAT_HEADER;

    protected static final MessageFormat FORMAT_FOOTER;

    private void jbInit() throws Exception {
        btnCopy.setToolTipText(res.getString(strings[5]));
        btnCopy.setText(res.getString(strings[6]));
        btnCopy.addActionListener(this);
        add(btnCopy,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE,
                        new Insets(15, 0, 0, 0), 0, 0),
                0);
    }

    JButton btnCopy = new JButton();

    void btnCopy_actionPerformed() {
        LicenseHostPro host = ((LicenseActivationWizard) getWizardDialog())
                .getLicenseHost();
        StringBuffer s = new StringBuffer();
        s.append((strings[8]));
        s.append(host.getLicense().getLicenseNumber());
        s.append(("\n"));
        s.append(strings[7]);
        s.append(host.getActivationKey());
        StringSelection sSel = new StringSelection(s.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(sSel, null);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnCopy) {
            btnCopy_actionPerformed();
        }
    }

    private static final String strings[];

    static {
        String decoded[] = new String[29];
        NAME = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7"));
        decoded[0] = decode(toMaskedChars("~1rm<~&ok$"));
        decoded[1] = decode(toMaskedChars("l'vt%m&"));
        decoded[2] = decode(toMaskedChars("r3oh>ph"));
        decoded[3] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(e)k;pe>z\u0001op/"));
        decoded[4] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(e)k;pe>z\u0017ke#s"));
        decoded[5] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(g%o+Rk%s&ot"));
        decoded[6] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(g%o+"));
        decoded[7] = decode(toMaskedChars("^1rm<~&ok$?9c}p?"));
        decoded[8] = decode(toMaskedChars("S;ea$l7&j?r0cvp?"));
        decoded[9] = decode(toMaskedChars("k=vm)V6"));
        decoded[10] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(l/~6cv\u0004~?c"));
        decoded[11] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7"));
        decoded[12] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(l/~6cv\u000ez!ev#o&ok$"));
        decoded[13] = decode(toMaskedChars("#}dk.fl"));
        decoded[14] = decode(toMaskedChars("#\"8\u007fzbng$\"m7`9hdc{&td`{8e~l:+:!"));
        decoded[15] = decode(toMaskedChars("#}v:"));
        decoded[16] = decode(toMaskedChars("#\"8\u007fzbng$\"m7`9hdc{;9j0la)koJm)z<uao-bgg>v$gp#p< e'oidk.foJm)z<uao-bhq'}7t>o-b}77:bGE)k;pe>v=h!x/9c}p:`6\u007f~bp8\u007fxbn)et#}v:"));
        decoded[17] = decode(toMaskedChars("#}v:"));
        decoded[18] = decode(toMaskedChars("?nd:1./:+(!n)tt"));
        decoded[19] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(h#|7hw/Q'kf/m"));
        decoded[20] = decode(toMaskedChars("#\"8"));
        decoded[21] = decode(toMaskedChars("#\"8"));
        decoded[22] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(b%p&cv"));
        decoded[23] = decode(toMaskedChars("#0t:"));
        decoded[24] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(l/~6cv"));
        decoded[25] = decode(toMaskedChars("#:ri&!ndk.fl:tt"));
        decoded[26] = decode(toMaskedChars("#}np'sl"));
        decoded[27] = decode(toMaskedChars("P4`h#q7Gg>v$gp#p<Qm0~ bT+q7(e)k;pe>v=hO/f"));
        decoded[28] = decode(toMaskedChars("?nd:1//:+(!"));
        strings = decoded;
        res = ResourceBundle.getBundle(decode(toMaskedChars("|=k* o|vv%k7ep#p<(c?v|bm+s=awdo i*:~<cwdM7u")));
        FORMAT_BODY_EMAIL = new MessageFormat(strings[16]);
        FORMAT_BODY_SITE = new MessageFormat(strings[14]);
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(strings[25]);
        stringbuffer.append(res.getString((strings[24])));
        stringbuffer.append(strings[15]);
        stringbuffer.append(strings[20]);
        stringbuffer.append(res.getString((strings[19])));
        stringbuffer.append(strings[28]);
        stringbuffer.append(strings[23]);
        stringbuffer.append(res.getString((strings[27])));
        stringbuffer.append(strings[18]);
        FORMAT_HEADER = new MessageFormat(stringbuffer.toString());
        stringbuffer = new StringBuffer();
        stringbuffer.append(strings[21]);
        stringbuffer.append(res.getString((strings[22])));
        stringbuffer.append(strings[17]);
        stringbuffer.append(strings[13]);
        stringbuffer.append(strings[26]);
        FORMAT_FOOTER = new MessageFormat(stringbuffer.toString());
    }

    // Strings are stored XOR-masked; a single-character string gets an extra mask on its only character.
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4a;
        }
        return chars;
    }

    // Removes the rotating five-value XOR mask and returns the interned string.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
