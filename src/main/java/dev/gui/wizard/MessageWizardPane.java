package dev.gui.wizard;

import dev.gui.ExternalBrowser;
import dev.gui.HyperlinkSupport;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class MessageWizardPane extends WizardPane implements ActionListener {
  static ResourceBundle res;
  public static final String NAME;
  private static final String[] strings;

  static {
    String[] values = new String[3];
    NAME = decode(prepare("]@h\u0002xw@L\u0018cqW\u007f!x~@"));
    values[0] = decode(prepare("T@h\u0012kyUo\u0018v~"));
    values[1] = decode(prepare("]@h\u0002xw@"));
    values[2] = decode(prepare(",Kt\u001f|."));
    strings = values;
    res = ResourceBundle.getBundle(decode(prepare("t@m_~eL5\u0006pjDi\u00157B@h")));
  }

  WizardPaneHeader fWizardPaneHeader = new WizardPaneHeader();
  JLabel lblMessage = new JLabel() {
    public Dimension getPreferredSize() {
      Dimension result = super.getPreferredSize();
      result.width = 200;
      return result;
    }
  };
  protected HyperlinkSupport fHyperlinkSupport = new HyperlinkSupport(lblMessage, new HyperlinkListener() {
    public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        ExternalBrowser.callBrowser(e.getURL(), MessageWizardPane.this);
      } else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
        lblMessage.setToolTipText(!StringUtils.noValue(e.getDescription()) ? e.getDescription() : null);
      } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
        lblMessage.setToolTipText(null);
      }
    }
  });

  public MessageWizardPane() {
    setName(NAME);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout(new GridBagLayout());
    chkConfirmation.setVisible(false);
    chkConfirmation.setText(""); //$NON-NLS-1$
    chkConfirmation.addActionListener(this);
    fWizardPaneHeader.setDescriptionText(strings[0]);
    fWizardPaneHeader.setNameText(strings[1]);
    pnlFill.setMinimumSize(new Dimension(0, 0));
    pnlFill.setPreferredSize(new Dimension(0, 0));
    lblMessage.setText(""); //$NON-NLS-1$
    lblIcon.setText(""); //$NON-NLS-1$
    add(fWizardPaneHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(lblMessage, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
    add(pnlFill, new GridBagConstraints(0, 21, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
    add(chkConfirmation, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
    add(lblIcon, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(15, 5, 0, 5), 0, 0));
  }

  public String getMessage() {
    return fMessage;
  }

  public void setMessage(String value) {
    fMessage = value;
    lblMessage.setText(fMessage);
  }

  public String getHeaderDescription() {
    return fWizardPaneHeader.getDescriptionText();
  }

  public void setHeaderDescription(String value) {
    fWizardPaneHeader.setDescriptionText(value);
  }

  public String getHeaderName() {
    return fWizardPaneHeader.getNameText();
  }

  public void setHeaderName(String value) {
    fWizardPaneHeader.setNameText(value);
  }

  public boolean canNext() {
    boolean result = (fNextPaneName != null);
    if (result && isNeedConfirmation()) {
      result = chkConfirmation.isSelected();
    }
    return result;
  }

  public String next() {
    return fNextPaneName;
  }

  public String back() {
    String result = super.back();
    if ((fBackConfirmation != null) && (WizardDialog.prompt(this, fBackConfirmation) != JOptionPane.YES_OPTION)) {
      result = strings[2];
    }
    return result;
  }

  public Icon getMessageIcon() {
    return lblIcon.getIcon();
  }

  public void setMessageIcon(Icon value) {
    lblIcon.setIcon(value);
  }

  protected JCheckBox chkConfirmation = new JCheckBox();
  JLabel lblIcon = new JLabel();

  public boolean isNeedConfirmation() {
    return chkConfirmation.isVisible();
  }

  public void setNeedConfirmation(boolean value) {
    chkConfirmation.setVisible(value);
    if (value) {
      chkConfirmation.setSelected(false);
    }
    update();
  }

  public String getConfirmation() {
    return chkConfirmation.getText();
  }

  public void setConfirmation(String value) {
    chkConfirmation.setText(value);
  }

  public String getBackConfirmation() {
    return fBackConfirmation;
  }

  public void setBackConfirmation(String value) {
    fBackConfirmation = value;
  }

  public boolean canFinish() {
    return false;
  }

  public int finish() {
    return 0;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == chkConfirmation) {
      update();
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
    chars[0] ^= 0x19;
    return chars;
  }

  // Second step of unscrambling a string constant: XOR every char with a five-value rotating key.
  private static String decode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
      case 0:
        key = 16;
        break;
      case 1:
        key = 37;
        break;
      case 2:
        key = 27;
        break;
      case 3:
        key = 113;
        break;
      default:
        key = 25;
        break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  JPanel pnlFill = new JPanel();
  protected String fMessage;
  protected String fBackConfirmation;
  protected String fHeaderName;
  protected String fHeaderDescription;
}
