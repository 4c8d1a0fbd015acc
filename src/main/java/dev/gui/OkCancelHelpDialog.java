package dev.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class OkCancelHelpDialog extends JCDialog implements ActionListener {
  protected JPanel pnlButtons = new JPanel();

  protected JButton btnOk = new JButton();

  protected JButton btnCancel = new JButton();

  protected JButton btnHelp = new JButton();

  public OkCancelHelpDialog(Frame owner) {
    super(owner);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public OkCancelHelpDialog(Frame owner, boolean modal) {
    super(owner, modal);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public OkCancelHelpDialog(Frame owner, String title) {
    super(owner, title);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public OkCancelHelpDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public OkCancelHelpDialog(Dialog owner) {
    super(owner);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public OkCancelHelpDialog(Dialog owner, boolean modal) {
    super(owner, modal);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public OkCancelHelpDialog(Dialog owner, String title) {
    super(owner, title);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public OkCancelHelpDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public OkCancelHelpDialog() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // Removes the XOR mask from a stored string constant
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x26;
    }
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
      case 0:
        mask = 97;
        break;
      case 1:
        mask = 84;
        break;
      case 2:
        mask = 119;
        break;
      case 3:
        mask = 119;
        break;
      default:
        mask = 38;
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  static ResourceBundle res = ResourceBundle
      .getBundle(decode("\u00051\u0001YA\u0014=Y%C\u0012"));

  private static final String[] keys = {
      decode(".\u001f"),
      decode("2;\u0002\u0003N"),
      decode("\"5\u0019\u0014C\r"),
      decode(")1\u001b\u0007"),
  };

  public static int DEFAULT_INSET = 5;

  protected class RightGapBorder extends EmptyBorder {
    public RightGapBorder() {
      super(0, 0, 0, 0);
    }

    public Insets getBorderInsets(Component c) {
      Insets insets = super.getBorderInsets(c);
      if (UIUtils.isMac() && isResizable()) {
        insets.right = isInsetContentPane() ? RIGHT_GAP_SMALL : RIGHT_GAP;
      }
      if (isInsetContentPane()) {
        insets.top = 10;
      }
      return insets;
    }

    public Insets getBorderInsets(Component c, Insets insets) {
      insets = super.getBorderInsets(c, insets);
      if (UIUtils.isMac() && isResizable()) {
        insets.right = isInsetContentPane() ? RIGHT_GAP_SMALL : RIGHT_GAP;
      }
      if (isInsetContentPane()) {
        insets.top = 10;
      }
      return insets;
    }

    public Insets getBorderInsets() {
      Insets insets = super.getBorderInsets();
      if (UIUtils.isMac() && isResizable()) {
        insets.right = isInsetContentPane() ? RIGHT_GAP_SMALL : RIGHT_GAP;
      }
      if (isInsetContentPane()) {
        insets.top = 10;
      }
      return insets;
    }

    final static int RIGHT_GAP = 16;

    final static int RIGHT_GAP_SMALL = 6;
  }

  private void jbInit() throws Exception {
    btnOk.setText(res.getString(keys[0]));
    btnOk.addActionListener(this);

    btnCancel.setText(res.getString(keys[2]));
    btnCancel.addActionListener(this);

    btnHelp.setEnabled(false);
    btnHelp.setText(res.getString(keys[3]));
    btnHelp.addActionListener(this);

    pnlButtons.setLayout(new GridBagLayout());
    pnlButtons.setBorder(new RightGapBorder());

    getContentPane().add(pnlButtons, keys[1]);
    pnlButtons.add(
        btnOk,
        new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(DEFAULT_INSET, DEFAULT_INSET,
                DEFAULT_INSET, DEFAULT_INSET), 0, 0));
    pnlButtons.add(
        btnCancel,
        new GridBagConstraints(12, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(DEFAULT_INSET,
                -DEFAULT_INSET / 2, DEFAULT_INSET, DEFAULT_INSET), 0, 0));
    pnlButtons.add(
        btnHelp,
        new GridBagConstraints(13, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(DEFAULT_INSET,
                -DEFAULT_INSET / 2, DEFAULT_INSET, DEFAULT_INSET), 0, 0));
    pnlButtons.add(jPanel1, new GridBagConstraints(DEFAULT_INSET, 0, 1, 1, 1.0,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));

    setDefaultButton(btnOk);
  }

  protected void onButtonOkActionPerformed(ActionEvent e) {
    if (canClose()) {
      setModalResult(1);
      setVisible(false);
    }
  }

  protected void onButtonHelpActionPerformed(ActionEvent e) {
    showHelp((Component) e.getSource());
  }

  protected void showHelp(Component b) {
    if (fComponentHelpDelegate != null) {
      fComponentHelpDelegate.showHelp(b);
    }
  }

  protected void onAnyComponentKeyPressed(KeyEvent e) {
    super.onAnyComponentKeyPressed(e);
    switch (e.getKeyCode()) {
    case KeyEvent.VK_F1:
      showHelp(e.getComponent());
      e.consume();
      break;
    }
  }

  public JPanel getButtonsPanel() {
    return pnlButtons;
  }

  public JButton getHelpButton() {
    return btnHelp;
  }

  public JButton getCancelButton() {
    return btnCancel;
  }

  public JButton getOkButton() {
    return btnOk;
  }

  /**
   * Runs dialog in modal mode.
   * 
   * @param parent
   *          Component which is considered as parent for the dialog.
   *          OkCancelHelpDialog class works with parent Window instance. It
   *          receives owner window from passed component parameter.
   * @param title
   *          Title for a dialog.
   * @param content
   *          Component which will be added to main content area of the dialog.
   *          OkCancelHelpDialog class will try to create a
   *          ComponentHelpDelegate instance using ComponentHelpDelegateFactory.
   * @return Result of modal operation.
   * 
   */
  public static int executeModal(Component parent, String title,
      JComponent content) {
    return executeModal(parent, title, content, null);
  }

  /**
   * Runs dialog in modal mode.
   * 
   * @param parent
   *          Component which is considered as parent for the dialog.
   *          OkCancelHelpDialog class works with parent Window instance. It
   *          receives owner window from passed component parameter.
   * @param title
   *          Title for a dialog.
   * @param content
   *          Component which will be added to main content area of the dialog.
   * @param helpDelegate
   *          ComponentHelpDelegate instance.
   * @return Result of modal operation.
   * 
   */
  public static int executeModal(Component parent, String title,
      JComponent content, ComponentHelpDelegate helpDelegate) {
    OkCancelHelpDialog dialog;
    {
      Window owner = null;

      if (parent != null) {
        if (parent instanceof Window)
          owner = (Window) parent;
        else
          owner = SwingUtilities.getWindowAncestor(parent);
      }

      if (owner instanceof Dialog)
        dialog = new OkCancelHelpDialog((Dialog) owner, title, true);
      else
        dialog = new OkCancelHelpDialog(owner instanceof Frame ? (Frame) owner : null, title, true);
    }

    // Install help support
    ComponentHelpDelegate helpDelegateToUse = helpDelegate;

    if (helpDelegateToUse == null
        && ComponentHelpDelegateFactory.getInstance() != null) {
      helpDelegateToUse = ComponentHelpDelegateFactory.getInstance().create(
          dialog, content);
    }

    if (helpDelegateToUse != null) {
      dialog.setComponentHelpDelegate(helpDelegateToUse);
    }
    else
      dialog.getHelpButton().setVisible(false);

    return executeModal(dialog, content);
  }

  public static int executeModal(Frame parent, String title,
      JComponent content) {
    return executeModal(parent, title, content, null);
  }

  public static int executeModal(Frame parent, String title,
      JComponent content, ComponentHelpDelegate helpDelegate) {
    OkCancelHelpDialog dialog = new OkCancelHelpDialog(parent, title, true);

    if (helpDelegate != null) {
      dialog.setComponentHelpDelegate(helpDelegate);
    }
    else
      dialog.getHelpButton().setVisible(false);
    return executeModal(dialog, content);
  }

  public static int executeModal(Dialog parent, String title,
      JComponent content, ComponentHelpDelegate helpDelegate) {
    OkCancelHelpDialog dialog = new OkCancelHelpDialog(parent, title, true);
    if (helpDelegate != null) {
      dialog.setComponentHelpDelegate(helpDelegate);
    }
    else
      dialog.getHelpButton().setVisible(false);
    return executeModal(dialog, content);
  }

  /**
   * Returns reference to ComponentHelpDelegate associated with dialog.
   */
  public ComponentHelpDelegate getComponentHelpDelegate() {
    return fComponentHelpDelegate;
  }

  /**
   * Sets reference to ComponentHelpDelegate associated with dialog.
   */
  public void setComponentHelpDelegate(
      ComponentHelpDelegate componentHelpDelegate) {
    fComponentHelpDelegate = componentHelpDelegate;
    btnHelp.setEnabled(fComponentHelpDelegate != null
        && fComponentHelpDelegate.isHelpAvailable());
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == btnOk)
      onButtonOkActionPerformed(e);
    if (e.getSource() == btnCancel)
      doCancel();
    if (e.getSource() == btnHelp)
      onButtonHelpActionPerformed(e);
  }

  protected ComponentHelpDelegate fComponentHelpDelegate = null;

  JPanel jPanel1 = new JPanel();

  // action that can be assigned to OK button
  public static final Action OK_ACTION = new AbstractAction() {
    public void actionPerformed(ActionEvent e) {
      OkCancelHelpDialog ok = (OkCancelHelpDialog) SwingUtilities
          .getAncestorOfClass(OkCancelHelpDialog.class, (Component) e
              .getSource());
      if (ok != null) {
        ok.onButtonOkActionPerformed(e);
      }
    }
  };
}
