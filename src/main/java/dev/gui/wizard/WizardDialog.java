package dev.gui.wizard;

import dev.gui.DividerLabel;
import dev.gui.FakeOwnerFrame;
import dev.gui.OkCancelHelpDialog;
import dev.gui.ResourceUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WizardDialog extends OkCancelHelpDialog {
  public static final String PROPERTY_TOPIC_ID;
  private static final String[] strings;
  public static final String NEXT_PANE_NONE;
  protected JButton btnBack = new JButton();
  protected JButton btnNext = new JButton();
  protected JPanel pnlContent = new JPanel();
  protected DividerLabel lblDivider = new DividerLabel();
  protected JLabel lblWizardImage = new JLabel();
  JPanel pnlWizardPanes = new JPanel();
  CardLayout fWizardPanesLayout = new CardLayout();

  public WizardDialog() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public WizardDialog(Frame parent) {
    super(parent, true);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public WizardDialog(Frame parent, String title) {
    super(parent, title, true);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public WizardDialog(Dialog dialog) {
    super(dialog, true);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public WizardDialog(Dialog dialog, String title) {
    super(dialog, title, true);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Icon getWizardIcon() {
    return lblWizardImage.getIcon();
  }

  public void setWizardIcon(Icon value) {
    lblWizardImage.setIcon(value);
  }

  public boolean isWizardIconVisible() {
    return lblWizardImage.isVisible();
  }

  public void setWizardIconVisible(boolean value) {
    lblWizardImage.setVisible(value);
  }

  private void jbInit() throws Exception {
    lblWizardImage.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
    lblWizardImage.setIcon(ICON_WIZARD);
    lblWizardImage.setVerticalAlignment(SwingConstants.TOP);
    pnlContent.setLayout(new BorderLayout());
    btnBack.setMnemonic(res.getString(strings[9]).charAt(0));
    btnBack.setText(res.getString(strings[3]));
    btnBack.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnBack_actionPerformed(e);
      }
    });
    btnNext.setMnemonic(res.getString(strings[1]).charAt(0));
    btnNext.setText(res.getString(strings[5]));
    btnNext.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnNext_actionPerformed(e);
      }
    });
    btnOk.setText(res.getString(strings[7]));
    btnOk.setMnemonic(res.getString(strings[6]).charAt(0));
    pnlContent.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    pnlWizardPanes.setLayout(fWizardPanesLayout);
    pnlButtons.add(btnBack, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    pnlButtons.add(btnNext, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().add(pnlContent, strings[4]);
    pnlContent.add(lblDivider, strings[8]);
    pnlContent.add(lblWizardImage, strings[2]);
    pnlContent.add(pnlWizardPanes, strings[4]);
  }

  /**
   * Shows an empty wizard dialog.
   * 
   * @param args String[]
   */
  public static void main(String[] args) {
    new WizardDialog().executeModal();
  }

  void btnBack_actionPerformed(ActionEvent e) {
    back();
  }

  void btnNext_actionPerformed(ActionEvent e) {
    next();
  }

  protected boolean fIsNextOperation = false;

  public void next() {
    if (canNext()) {
      String pane = doNext();
      if (pane != null) {
        if (!NEXT_PANE_NONE.equals(pane)) {
          fIsNextOperation = true;
          fWizardPanesLayout.show(pnlWizardPanes, pane);
        }
      } else {
        fIsNextOperation = true;
        fWizardPanesLayout.next(pnlWizardPanes);
      }
    }
  }

  protected String doNext() {
    return fActiveWizardPane.next();
  }

  public void back() {
    if (canBack()) {
      String pane = doBack();
      if (pane != null) {
        fWizardPanesLayout.show(pnlWizardPanes, pane);
      } else {
        fWizardPanesLayout.previous(pnlWizardPanes);
      }
    }
  }

  protected void first() {
    fWizardPanesLayout.first(pnlWizardPanes);
  }

  protected void updateSize() {
    pack();
  }

  protected String doBack() {
    return fActiveWizardPane.back();
  }

  protected void onButtonOkActionPerformed(ActionEvent e) {
    finish();
  }

  public void finish() {
    if (canFinish()) {
      setModalResult(doFinish());
      if ((getModalResult() == 1) || (getModalResult() == 2)) {
        setVisible(false);
      }
    }
  }

  static ResourceBundle res;

  protected String getMessageTitle() {
    String result = res.getString(strings[0]);
    Component parent = getParent();
    while (parent != null) {
      if (parent instanceof Dialog) {
        result = ((Dialog) parent).getTitle();
        break;
      }
      parent = parent.getParent();
    }
    return result;
  }

  protected void error(String message) {
    JOptionPane.showMessageDialog(this, message, getMessageTitle(), JOptionPane.ERROR_MESSAGE);
  }

  protected int doFinish() {
    return fActiveWizardPane.finish();
  }

  public void update() {
    btnBack.setEnabled(canBack());
    btnNext.setEnabled(canNext());
    btnOk.setEnabled(canFinish());
  }

  protected boolean canBack() {
    return (fActiveWizardPane != null) && fActiveWizardPane.canBack()
        && (getWizardPaneIndex(fActiveWizardPane) > 0);
  }

  protected boolean canNext() {
    return (fActiveWizardPane != null) && fActiveWizardPane.canNext()
        && ((getWizardPaneIndex(fActiveWizardPane) < (getWizardPaneCount() - 1)) || (fActiveWizardPane
            .getNextPaneName() != null));
  }

  protected boolean canFinish() {
    return (fActiveWizardPane != null) && fActiveWizardPane.canFinish();
  }

  protected ComponentAdapter fComponentAdapter = new ComponentAdapter() {
    public void componentShown(ComponentEvent e) {
      WizardPane previousWizardPane = fActiveWizardPane;
      fActiveWizardPane = (WizardPane) e.getComponent();
      fActiveWizardPane
          .activate(((previousWizardPane != null) && fIsNextOperation) ? previousWizardPane.getName() : null);
      fIsNextOperation = false;
      updateSize();
      update();
    }
  };
  protected WizardPane fActiveWizardPane;
  public static final ImageIcon ICON_WIZARD;

  static {
    String[] values = new String[10];
    PROPERTY_TOPIC_ID = decode(prepare("<X\u0010LG\u0001S"));
    NEXT_PANE_NONE = decode(prepare("tY\u000fKAv"));
    values[0] = decode(prepare("\u001f^\u001aDV,c\u0009QH-"));
    values[1] = decode(prepare("\u0006R\u0018Qi&R\rJJ!T"));
    values[2] = decode(prepare("\u001fR\u0013Q"));
    values[3] = decode(prepare("\nV\u0003N"));
    values[4] = decode(prepare("\u000bR\u000eQA:"));
    values[5] = decode(prepare("\u0006R\u0018Q"));
    values[6] = decode(prepare("\u000e^\u000eLW z\u000e@I'Y\u0009F"));
    values[7] = decode(prepare("\u000e^\u000eLW "));
    values[8] = decode(prepare("\u001bX\u0015QL"));
    values[9] = decode(prepare("\nV\u0003Ni&R\rJJ!T"));
    strings = values;
    res = ResourceBundle.getBundle(decode(prepare(",R\u0016\u000bC=^NRM2V\u0012A\n\u001aR\u0013")));
    ICON_WIZARD = ResourceUtils.loadImageIcon(WizardDialog.class, decode(prepare("?^\u001aDV,\u0019\u0010KC")));
  }

  public void addWizardPane(WizardPane wizardPane) {
    wizardPane.addComponentListener(fComponentAdapter);
    wizardPane.setWizardDialog(this);
    wizardPane.setVisible(false);
    pnlWizardPanes.add(wizardPane, wizardPane.getName());
  }

  public void removeWizardPane(WizardPane wizardPane) {
    pnlWizardPanes.remove(wizardPane);
    wizardPane.removeComponentListener(fComponentAdapter);
  }

  public int getWizardPaneCount() {
    return pnlWizardPanes.getComponentCount();
  }

  public WizardPane getWizardPane(int index) {
    return (WizardPane) pnlWizardPanes.getComponent(index);
  }

  public int getWizardPaneIndex(WizardPane wizardPane) {
    int result = -1;
    Component[] components = pnlWizardPanes.getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] == wizardPane) {
        result = i;
        break;
      }
    }
    return result;
  }

  public WizardPane getActiveWizardPane() {
    return fActiveWizardPane;
  }

  public void setActiveWizardPane(WizardPane value) {
    if (fActiveWizardPane != value) {
      fWizardPanesLayout.show(pnlWizardPanes, value.getName());
    } else if (fActiveWizardPane != null) {
      fActiveWizardPane.activate(null);
    }
  }

  protected boolean hasActiveWizardPane() {
    boolean result = false;
    int count = getWizardPaneCount();
    for (int i = 0; i < count; i++) {
      if (getWizardPane(i).isVisible()) {
        result = true;
        break;
      }
    }
    return result;
  }

  public boolean executeModal() {
    setModal(true);
    if (!hasActiveWizardPane()) {
      first();
    }
    pack();
    centerOnOwner();
    setVisible(true);
    return (getModalResult() == 1);
  }

  protected void doCancel() {
    if ((getActiveWizardPane() instanceof ProgressWizardPane)
        && ((ProgressWizardPane) getActiveWizardPane()).cancel()) {
      super.doCancel();
    } else if (!(getActiveWizardPane() instanceof ProgressWizardPane)) {
      super.doCancel();
    }
  }

  public void setVisible(boolean visible) {
    Window owner = getOwner();
    if ((owner instanceof FakeOwnerFrame) && !owner.isVisible() && visible) {
      ((FakeOwnerFrame) owner).showFrame(getTitle());
    }
    super.setVisible(visible);
    if ((owner instanceof FakeOwnerFrame) && owner.isVisible() && !visible) {
      ((FakeOwnerFrame) owner).hideFrame();
    }
  }

  // First step of unscrambling a string constant: single-character strings get their only char XORed.
  private static char[] prepare(String s) {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x24;
    return chars;
  }

  // Second step of unscrambling a string constant: XOR every char with a five-value rotating key.
  private static String decode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
      case 0:
        key = 72;
        break;
      case 1:
        key = 55;
        break;
      case 2:
        key = 96;
        break;
      case 3:
        key = 37;
        break;
      default:
        key = 36;
        break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
