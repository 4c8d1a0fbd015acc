package com.jp.comp.pane;

import dev.entities.Customer;
import dev.gui.IndicatorHolder;
import dev.gui.JTextFieldEx;
import dev.gui.combo.CountryCombobox;
import dev.gui.combo.StateCombobox;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CustomerPane
    extends JPanel implements DocumentListener, ActionListener {

    static ResourceBundle res;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblFirstName = new JLabel();
    JTextFieldEx edtFirstName = new JTextFieldEx();
    JLabel lblLastName = new JLabel();
    JTextFieldEx edtLastName = new JTextFieldEx();
    JLabel lblTitle = new JLabel();
    JTextFieldEx edtTitle = new JTextFieldEx();
    JLabel lblCompany = new JLabel();
    JTextFieldEx edtCompany = new JTextFieldEx();
    JLabel lblPhone = new JLabel();
    JTextFieldEx edtPhone = new JTextFieldEx();
    JLabel lblEmail = new JLabel();
    JTextFieldEx edtEmail = new JTextFieldEx();
    JLabel lblState = new JLabel();
    JLabel lblCountry = new JLabel();
    CountryCombobox cbxCountry = new CountryCombobox();
    JLabel lblAddress = new JLabel();
    JTextFieldEx edtAddress = new JTextFieldEx();
    JLabel lblZip = new JLabel();
    JTextFieldEx edtZip = new JTextFieldEx();
    JLabel lblCity = new JLabel();
    JTextFieldEx edtCity = new JTextFieldEx();
    StateCombobox cbxState = new StateCombobox();
    protected JComponent fInvalidComponent;

    public CustomerPane() {
        try {
            jbInit();
            setRequired(true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        edtAddress.getDocument().addDocumentListener(this);
        edtCity.getDocument().addDocumentListener(this);
        edtCompany.getDocument().addDocumentListener(this);
        edtEmail.getDocument().addDocumentListener(this);
        edtFirstName.getDocument().addDocumentListener(this);
        edtLastName.getDocument().addDocumentListener(this);
        edtPhone.getDocument().addDocumentListener(this);
        edtTitle.getDocument().addDocumentListener(this);
        edtZip.getDocument().addDocumentListener(this);
        cbxCountry.addActionListener(this);
        cbxState.addActionListener(this);

        lblCountry.setDisplayedMnemonic(res.getString(strs[15]).charAt(0));
        lblCountry.setLabelFor(cbxCountry);
        lblState.setDisplayedMnemonic(res.getString(strs[25]).charAt(0));
        lblState.setLabelFor(cbxState);
        cbxState.setMinimumWidth(70);
        cbxState.setPreferredWidth(70);
        lblCity.setDisplayedMnemonic(res.getString(strs[14]).charAt(0));
        lblCity.setLabelFor(edtCity);
        lblZip.setDisplayedMnemonic(res.getString(strs[27]).charAt(0));
        lblZip.setLabelFor(edtZip);
        lblAddress.setDisplayedMnemonic(res.getString(strs[22]).charAt(0));
        lblAddress.setLabelFor(edtAddress);
        lblEmail.setDisplayedMnemonic(res.getString(strs[13]).charAt(0));
        lblEmail.setLabelFor(edtEmail);
        lblPhone.setDisplayedMnemonic(res.getString(strs[18]).charAt(0));
        lblPhone.setLabelFor(edtPhone);
        lblCompany.setDisplayedMnemonic(res.getString(strs[23]).charAt(0));
        lblCompany.setLabelFor(edtCompany);
        lblTitle.setDisplayedMnemonic(res.getString(strs[19]).charAt(0));
        lblTitle.setLabelFor(edtTitle);
        lblLastName.setDisplayedMnemonic(res.getString(strs[29]).charAt(0));
        lblLastName.setLabelFor(edtLastName);
        lblFirstName.setDisplayedMnemonic(res.getString(strs[11]).
            charAt(0));
        lblFirstName.setLabelFor(edtFirstName);
        lblFirstName.setText(res.getString(strs[28]));
        this.setLayout(gridBagLayout1);
        lblLastName.setText(res.getString(strs[10]));
        edtFirstName.setText("");
        edtFirstName.setPreferredWidth(100);
        edtFirstName.setMinimumWidth(100);
        edtLastName.setText("");
        lblTitle.setText(res.getString(strs[7]));
        edtTitle.setMinimumWidth(100);
        edtTitle.setPreferredWidth(100);
        edtTitle.setText("");
        lblCompany.setText(res.getString(strs[17]));
        edtCompany.setText("");
        lblPhone.setText(res.getString(strs[16]));
        lblEmail.setText(res.getString(strs[12]));
        edtPhone.setText("");
        edtEmail.setText("");
        lblState.setText(res.getString(strs[26]));
        lblCountry.setText(res.getString(strs[20]));
        lblAddress.setText(res.getString(strs[24]));
        edtAddress.setText("");
        lblZip.setText(res.getString(strs[8]));
        edtZip.setText("");
        edtZip.setPreferredWidth(70);
        edtZip.setMinimumWidth(70);
        lblCity.setText(res.getString(strs[9]));
        edtCity.setText("");
        edtCity.setPreferredWidth(100);
        edtCity.setMinimumWidth(100);

        cbxCountry.setPreferredWidth(150);
        lblConfirmEmail.setVisible(false);
        lblConfirmEmail.setDisplayedMnemonic('C');
        lblConfirmEmail.setLabelFor(edtConfirmEmail);
        lblConfirmEmail.setText(strs[21]);
        edtConfirmEmail.setVisible(false);

        this.add(lblFirstName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.LINE_START,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 5, 0, 0), 0,
                                                      0));
        this.add(lblTitle, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 0, 0), 0,
                                                  0));
        this.add(lblPhone, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 0, 0), 0,
                                                  0));
        this.add(lblEmail, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 0, 0), 0,
                                                  0));
        this.add(lblZip, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.LINE_START,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 5, 0, 0), 0, 0));
        this.add(lblCity, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.LINE_START,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 0, 0), 0, 0));
        this.add(lblConfirmEmail, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
             , GridBagConstraints.LINE_START, GridBagConstraints.NONE,
             new Insets(5, 5, 0, 0), 0, 0));
        this.add(lblAddress, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
             , GridBagConstraints.LINE_START, GridBagConstraints.NONE,
             new Insets(5, 5, 0, 0), 0, 0));
        this.add(edtFirstName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
             , GridBagConstraints.LINE_START, GridBagConstraints.NONE,
             new Insets(5, 5, 0, 0), 0, 0));
        this.add(edtTitle, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 0, 0), 0,
                                                  0));
        this.add(edtZip, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.LINE_START,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 5, 0, 0), 0, 0));
        this.add(edtLastName, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
             , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
             new Insets(5, 5, 0, 5), 0, 0));
        this.add(edtCompany, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
             , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
             new Insets(5, 5, 0, 5), 0, 0));
        this.add(cbxState, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
                , GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 5), 0, 0));
        this.add(edtPhone, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
             , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
             new Insets(5, 5, 0, 5), 0, 0));
        this.add(edtEmail, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
             , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
             new Insets(5, 5, 0, 5), 0, 0));
        this.add(edtConfirmEmail, new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0
             , GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
             new Insets(5, 5, 0, 5), 0, 0));
        this.add(edtAddress, new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0
             , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
             new Insets(5, 5, 0, 5), 0, 0));
        this.add(cbxCountry, new GridBagConstraints(3, 7, 1, 1, 1.0, 0.0
                , GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 5), 0, 0));
        this.add(edtCity, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.LINE_START,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 0, 0), 0, 0));
        this.add(lblLastName, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
             , GridBagConstraints.LINE_START, GridBagConstraints.NONE,
             new Insets(5, 10, 0, 0), 0, 0));
        this.add(lblCompany, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
             , GridBagConstraints.LINE_START, GridBagConstraints.NONE,
             new Insets(5, 10, 0, 0), 0, 0));
        this.add(lblState, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
                                                  , GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 10, 0, 0), 0,
                                                  0));
        this.add(lblCountry, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
             , GridBagConstraints.LINE_START, GridBagConstraints.NONE,
             new Insets(5, 10, 0, 0), 0, 0));

    }

    public void toForm(Customer c) {
        edtFirstName.setText(c.getFirstName());
        edtLastName.setText(c.getLastName());
        edtTitle.setText(c.getTitle());
        edtCompany.setText(c.getCompany());
        edtPhone.setText(c.getPhone());
        edtEmail.setText(c.getEmail());
        edtAddress.setText(c.getAddress());
        edtCity.setText(c.getCity());
        edtZip.setText(c.getZip());
        cbxState.setSelectedItem(c.getState());
        cbxCountry.setSelectedCountry(c.getCountry());

        enableStateCombobox();
    }

    public void fromForm(Customer c) {
        c.setFirstName(edtFirstName.getText());
        c.setLastName(edtLastName.getText());
        c.setTitle(edtTitle.getText());
        c.setCompany(edtCompany.getText());
        c.setPhone(edtPhone.getText());
        c.setEmail(edtEmail.getText());
        c.setAddress(edtAddress.getText());
        c.setCity(edtCity.getText());
        c.setZip(edtZip.getText());
        c.setState( (String) cbxState.getSelectedItem());
        c.setCountry( (String) cbxCountry.getSelectedItem());
    }

    protected String getMessageTitle() {
        String rc = res.getString(strs[42]);
        Component comp = this.getParent();
        while (comp != null) {
            if (comp instanceof Dialog) {
                rc = ( (Dialog) comp).getTitle();
                break;
            }
            comp = comp.getParent();
        }
        return rc;
    }

    protected void error(String message) {
        JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(this),
                                      message, getMessageTitle(),
                                      JOptionPane.ERROR_MESSAGE);
    }

    protected boolean checkText(String text) {
        if (text != null) {
            text = text.trim();
        }
        return ! StringUtils.noValue(text);
    }

    public void requestFocusInvalid() {
        if (fInvalidComponent != null) {
            fInvalidComponent.requestFocus();
        }
    }

    public void requestFocusInvalid(JComponent c) {
        fInvalidComponent = c;
        if (fInvalidComponent != null) {
            fInvalidComponent.requestFocus();
        }
    }

    public boolean checkValid() {
        boolean rc = true;
        if (! checkText(edtFirstName.getText())) {
            error(res.getString(strs[34]));
            rc = false;
            requestFocusInvalid(edtFirstName);
        } else if (! checkText(edtLastName.getText())) {
            error(res.getString(strs[37]));
            rc = false;
            requestFocusInvalid(edtLastName);
        } else if (! checkText(edtCompany.getText())) {
            error(res.getString(strs[31]));
            rc = false;
            requestFocusInvalid(edtCompany);
        } else if (! checkText(edtPhone.getText())) {
            error(res.getString(strs[39]));
            rc = false;
            requestFocusInvalid(edtPhone);
        } else if (! simpleCheckEmail(edtEmail.getText())) {
            rc = false;
            requestFocusInvalid(edtEmail);
        } else if (isConfirmEmail() && !simpleCheckEmail(edtConfirmEmail.getText())) {
            rc = false;
            requestFocusInvalid(edtConfirmEmail);
        } else if (isConfirmEmail() && !edtEmail.getText().equalsIgnoreCase(edtConfirmEmail.getText())) {
            error(strs[36]);
            rc = false;
            requestFocusInvalid(edtConfirmEmail);
        } else if (! checkText(edtAddress.getText())) {
            error(res.getString(strs[35]));
            rc = false;
            requestFocusInvalid(edtAddress);
        } else if (! checkText(edtCity.getText())) {
            error(res.getString(strs[30]));
            rc = false;
            requestFocusInvalid(edtCity);
        } else if (! checkText(edtZip.getText())) {
            error(res.getString(strs[33]));
            rc = false;
            requestFocusInvalid(edtZip);
        } else if (cbxState.isEnabled() && cbxState.getSelectedItem() == null) {
            error(res.getString(strs[38]));
            rc = false;
            requestFocusInvalid(cbxState);
        } else if (cbxCountry.getSelectedItem() == null) {
            error(res.getString(strs[32]));
            rc = false;
            requestFocusInvalid(cbxCountry);
        }
        return rc;
    }

    public void requestFocus() {
        edtFirstName.requestFocus();
    }

    void cbxCountry_actionPerformed(ActionEvent e) {
        enableStateCombobox();
    }

    protected void enableStateCombobox() {
        Object country = cbxCountry.getSelectedItem();
        cbxState.setEnabled(strs[41].equals(country) || strs[40].equals(country));
        if (! cbxState.isEnabled()) {
            cbxState.setSelectedItem(null);
        }
    }

    protected boolean simpleCheckEmail(String v) {
        boolean rc = true;
        if (StringUtils.noValue(v)) {
            error(res.getString(strs[6]));
            rc = false;
        } else {
            String[] parts = v.split("@");
            if (parts.length != 2) {
                error(res.getString(strs[2]));
                rc = false;
            } else if (StringUtils.noValue(parts[0])) {
                error(res.getString(strs[1]));
                rc = false;
            } else if (StringUtils.noValue(parts[1])) {
                error(res.getString(strs[5]));
                rc = false;
            } else if (parts[1].split(strs[3]).length < 2) {
                error(res.getString(strs[4]));
                rc = false;
            }
        }
        return rc;
    }

    public boolean isRequired() {
        return fRequired;
    }

    public void setRequired(boolean req) {
        fRequired = req;
        for (int i = 0, len = getComponentCount(); i < len; i++) {
            Component c = getComponent(i);
            if (c instanceof IndicatorHolder && c != edtTitle) {
                ( (IndicatorHolder) c).setIndicator(fRequired ? "*" : null);
            }
        }
    }

    protected boolean fRequired = true;
    protected boolean fModified = false;
    JLabel lblConfirmEmail = new JLabel();
    JTextFieldEx edtConfirmEmail = new JTextFieldEx();
    protected boolean fConfirmEmail = false;

    private static final String[] strs = {
        decodeString(decodeChars("oH$\u000f\u0010kB$")), decodeString(decodeChars("gU2\u0009\u0004,B-\u0007\u001fnr3\u0003\u0004")),
        decodeString(decodeChars("gU2\u0009\u0004,B-\u0007\u001fnf4")), decodeString(decodeChars("^\u0009")),
        decodeString(decodeChars("gU2\u0009\u0004,B-\u0007\u001fnc/\u000b\u0017kI\u0004\u0009\u0002")), decodeString(decodeChars("gU2\u0009\u0004,B-\u0007\u001fnc/\u000b\u0017kI")),
        decodeString(decodeChars("gU2\u0009\u0004,B-\u0007\u001fnb-\u0016\u0002{")), decodeString(decodeChars("vN4\n\u0013")),
        decodeString(decodeChars("xN0")), decodeString(decodeChars("aN4\u001f")),
        decodeString(decodeChars("nF3\u00128cJ%")), decodeString(decodeChars("dN2\u0015\u0002LF-\u0003;lB-\u0009\u0018kD")),
        decodeString(decodeChars("gJ!\u000f\u001a")), decodeString(decodeChars("gJ!\u000f\u001aOI%\u000b\u0019lN#")),
        decodeString(decodeChars("aN4\u001f;lB-\u0009\u0018kD")),
        decodeString(decodeChars("aH5\u0008\u0002p^\r\u0008\u0013oH.\u000f\u0015")), decodeString(decodeChars("rO/\u0008\u0013")),
        decodeString(decodeChars("aH-\u0016\u0017l^")), decodeString(decodeChars("rO/\u0008\u0013OI%\u000b\u0019lN#")),
        decodeString(decodeChars("vN4\n\u0013OI%\u000b\u0019lN#")),
        decodeString(decodeChars("aH5\u0008\u0002p^")), decodeString(decodeChars("AH.\u0000\u001fpJ`\u0003[oF)\nL")),
        decodeString(decodeChars("cC$\u0014\u0013qT\r\u0008\u0013oH.\u000f\u0015")), decodeString(decodeChars("aH-\u0016\u0017l^\r\u0008\u0013oH.\u000f\u0015")),
        decodeString(decodeChars("cC$\u0014\u0013qT")), decodeString(decodeChars("qS!\u0012\u0013OI%\u000b\u0019lN#")),
        decodeString(decodeChars("qS!\u0012\u0013")),
        decodeString(decodeChars("xN0+\u0018gJ/\u0008\u001fa")), decodeString(decodeChars("dN2\u0015\u0002LF-\u0003")),
        decodeString(decodeChars("nF3\u00128cJ%+\u0018gJ/\u0008\u001fa")), decodeString(decodeChars("gU2\u0009\u0004,D)\u0012\u000f")),
        decodeString(decodeChars("gU2\u0009\u0004,D/\u000b\u0006cI9")), decodeString(decodeChars("gU2\u0009\u0004,D/\u0013\u0018vU9")),
        decodeString(decodeChars("gU2\u0009\u0004,])\u0016")), decodeString(decodeChars("gU2\u0009\u0004,A)\u0014\u0005vi!\u000b\u0013")),
        decodeString(decodeChars("gU2\u0009\u0004,F$\u0002\u0004gT3")),
        decodeString(decodeChars("VO%F\u0013/J!\u000f\u001a\"F$\u0002\u0004gT3\u0003\u0005\"C/F\u0018mS`\u000b\u0017vD(H")),
        decodeString(decodeChars("gU2\u0009\u0004,K!\u0015\u0002LF-\u0003")), decodeString(decodeChars("gU2\u0009\u0004,T4\u0007\u0002g")),
        decodeString(decodeChars("gU2\u0009\u0004,W(\u0009\u0018g")), decodeString(decodeChars("AF.\u0007\u0012c")),
        decodeString(decodeChars("WI)\u0012\u0013f\u0007\u0013\u0012\u0017vB3")), decodeString(decodeChars("oB3\u0015\u0017eB\u0014\u000f\u0002nB"))
    };

    static {
        res = ResourceBundle.getBundle(decodeString(decodeChars("aH-H\u001cr\u0009#\u0009\u001br\u00090\u0007\u0018g\u0009\u0012\u0003\u0005")));
    }

    public boolean isConfirmEmail() {
        return fConfirmEmail;
    }

    public void setConfirmEmail(boolean v) {
        if (fConfirmEmail != v) {
            fConfirmEmail = v;
            lblConfirmEmail.setVisible(v);
            edtConfirmEmail.setVisible(v);
        }
    }

    public boolean isModified() {
        return fModified;
    }

    public void setModified(boolean modified) {
        if (fModified != modified) {
            fModified = modified;
            firePropertyChange(strs[0], !fModified, fModified);
        }
    }

    //
    // DocumentListener
    //
    public void insertUpdate(DocumentEvent e) {
        setModified(true);
    }

    public void removeUpdate(DocumentEvent e) {
        setModified(true);
    }

    public void changedUpdate(DocumentEvent e) {
    }

    //
    //ActionListener
    //
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cbxCountry) {
            cbxCountry_actionPerformed(e);
        }
        setModified(true);
    }

    // First stage of decoding the string table: single-character values get an extra XOR
    private static char[] decodeChars(String value) {
        char[] a = value.toCharArray();
        if (a.length < 2) {
            a[0] ^= 'v';
        }
        return a;
    }

    // Second stage: XOR each character with a repeating five-value key
    private static String decodeString(char[] chars) {
        char a;
        for (int ix = 0, len = chars.length; ix < len || ix == 0; ix++) {
            a = chars[ix];
            switch (ix % 5) {
                case 0:
                    a ^= 2;
                    break;
                case 1:
                    a ^= '\'';
                    break;
                case 2:
                    a ^= '@';
                    break;
                case 3:
                    a ^= 'f';
                    break;
                default:
                    a ^= 'v';
                    break;
            }
            chars[ix] = a;
        }
        return new String(chars).intern();
    }

}
