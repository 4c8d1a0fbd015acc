package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.lang.BitTools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class NotifyVendorDeactivationWizardPane extends WizardPane implements
        ActionListener {
    static ResourceBundle res;

    WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();

    JRadioButton rbtnOnline = new JRadioButton();

    JRadioButton rbtnOffline = new JRadioButton();

    ButtonGroup fButtonGroup = new ButtonGroup();

    JPanel lnlFill = new JPanel();

    public static final String NAME;

    public NotifyVendorDeactivationWizardPane() {
        try {
            setName(NAME);
            jbInit();
            updateControls();
            putClientProperty(strings[1], (strings[0]));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    GridBagLayout gridBagLayout = new GridBagLayout();

    private void jbInit() throws Exception {
        rbtnOnline.addActionListener(this);
        rbtnOffline.addActionListener(this);

        setLayout(gridBagLayout);
        pnlWizardHeader.setDescriptionText(res.getString(strings[2]));
        pnlWizardHeader.setNameText(res.getString(strings[3]));

        rbtnOnline.setSelected(true);
        rbtnOnline.setText(res.getString(strings[4]));
        rbtnOffline.setText(res.getString(strings[5]));
        lnlFill.setMinimumSize(new Dimension(0, 0));
        lnlFill.setPreferredSize(new Dimension(0, 0));
        add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        add(rbtnOnline,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets(15, 5, 0, 0), 0, 0));
        add(rbtnOffline,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        fButtonGroup.add(rbtnOnline);
        fButtonGroup.add(rbtnOffline);
        add(lnlFill,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                        new Insets(0, 0, 0, 0), 0, 0));
    }

    public boolean canFinish() {
        return (rbtnOnline.isSelected());
    }

    public boolean canBack() {
        return (false);
    }

    public boolean canNext() {
        return (true);
    }

    public String next() {
        if (rbtnOnline.isSelected()) {
            return (strings[6]);
        } else {
            return (strings[7]);
        }
    }

    public int finish() {
        return (1);
    }

    public int getOptions() {
        return (fOptions);
    }

    public void setOptions(int options) {
        if (fOptions != (options)) {
            fOptions = (options);
            updateControls();
        }
    }

    protected void updateControls() {
        rbtnOnline.setVisible((LicensingFacadeProvider.hasProviders())
                && (BitTools.checkBit(fOptions, LicenseDeactivationWizard.OPTION_DEACTIVATE_ONLINE)));
        rbtnOffline.setVisible((BitTools.checkBit(fOptions, LicenseDeactivationWizard.OPTION_DEACTIVATE_OFFLINE)));
        if (rbtnOnline.isVisible()) {
            rbtnOnline.setSelected(true);
        } else if (rbtnOffline.isVisible()) {
            rbtnOffline.setSelected(true);
        }
        update();
    }

    protected int fOptions = LicenseDeactivationWizard.DEFAULT_OPTIONS;

    private static final String strings[];

    static {
        String decoded[] = new String[8];
        NAME = decode(toMaskedChars("(d]kj\u001f]Llh\u0009ymgm\u0005\u007f@tm\u0012bFl[\u000fqHph6jGg"));
        decoded[0] = decode(toMaskedChars("(d]kj\u001f]Llh\u0009ymgm\u0005\u007f@tm\u0012bFl[\u000fqHph6jGg"));
        decoded[1] = decode(toMaskedChars("\u0012dYko/o"));
        decoded[2] = decode(toMaskedChars("(d]kj\u001f]Llh\u0009ymgm\u0005\u007f@tm\u0012bFl[\u000fqHph6jGg\"\u000enHfi\u0014OLqo\u0014bYve\u0009e"));
        decoded[3] = decode(toMaskedChars("(d]kj\u001f]Llh\u0009ymgm\u0005\u007f@tm\u0012bFl[\u000fqHph6jGg\"\u000enHfi\u0014EHoi"));
        decoded[4] = decode(toMaskedChars("(d]kj\u001f]Llh\u0009ymgm\u0005\u007f@tm\u0012bFl[\u000fqHph6jGg\"\u0009eEkb\u0003"));
        decoded[5] = decode(toMaskedChars("(d]kj\u001f]Llh\u0009ymgm\u0005\u007f@tm\u0012bFl[\u000fqHph6jGg\"\u0009mOne\u0008n"));
        decoded[6] = decode(toMaskedChars("/e]g~\u0008n]Ac\u0008eLax\u000fdGUe\u001cj[f\\\u0007eL"));
        decoded[7] = decode(toMaskedChars(")mOne\u0008nmgm\u0005\u007f@tm\u0012bFl[\u000fqHph6jGg"));
        strings = decoded;
        res = ResourceBundle.getBundle(decode(toMaskedChars("\u0005dD,f\u0016%Ypc\u0012nJve\u0009e\u0007ey\u000f%Mkm\ndNq\"\u0016yF,|\u0007eLq\"4nZ")));
    }

    public void actionPerformed(ActionEvent event) {
        update();
    }

    // Strings are stored XOR-masked; a single-character string gets an extra mask on its only character.
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xc;
        }
        return chars;
    }

    // Removes the rotating five-value XOR mask and returns the interned string.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
