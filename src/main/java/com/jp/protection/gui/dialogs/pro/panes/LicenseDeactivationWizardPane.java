package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.pro.LicenseHostPro;

import dev.gui.wizard.WizardDialog;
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

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class LicenseDeactivationWizardPane extends WizardPane implements
    ActionListener
{
  public LicenseDeactivationWizardPane()
  {
    super();
    try
    {
      setName(NAME);
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  static ResourceBundle res;
  
  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  JCheckBox chkConfirmation = new JCheckBox();
  JLabel lblNote = new JLabel();
  JPanel pnlFill = new JPanel();
  
  public static final String NAME=decode(toChars("o\u0006.Z8P\n\u0009Z7@\u001b$I7W\u0006\"Q\u0001J\u0015,M2s\u000e#Z"));
  
  protected LicenseHostPro getLicenseHost()
  {
    return ((LicenseDeactivationWizard)fWizardDialog).getLicenseHost();
  }
  
  public String next()
  {
    String nextPaneName = fNextPaneName;
    LicenseHostPro host = getLicenseHost();
    String deactivationKey = host.deactivateLicense();
    ((LicenseDeactivationWizard)fWizardDialog).setDeactivationKey(deactivationKey);
    if(host.getLicense(false).getLicenseState() != 5)
    {
      if(BitTools.checkBit(fOptions, LicenseDeactivationWizard.OPTION_NOTIFY_VENDOR_ON_FAIL))
      {
        WizardDialog.error(this, res.getString(strings[10]));
        nextPaneName = strings[11];
      }
    }
    return nextPaneName;
  }
  
  public boolean canNext()
  {
    return chkConfirmation.isSelected() && getLicenseHost().canDeactivateLicense();
  }
  
  private void jbInit() throws Exception
  {
    setPreferredSize(new Dimension(370, 220));
    chkConfirmation.addActionListener(this);
    setLayout(new GridBagLayout());
    lblIcon.setIcon(UIManager.getIcon(strings[8]));
    pnlWizardHeader.setDescriptionText(res.getString(strings[1]));
    pnlWizardHeader.setNameText(res.getString(strings[6]));
    chkConfirmation.setText(res.getString(strings[7]));
    lblNote.setRequestFocusEnabled(true);
    lblNote.setText(strings[3] + res.getString(strings[0]) + strings[2] + strings[9]
        + res.getString(strings[5]) + strings[4]);
    lblNote.setVerticalAlignment(SwingConstants.TOP);
    pnlFill.setMinimumSize(new Dimension(0, 0));
    pnlFill.setPreferredSize(new Dimension(0, 0));
    add(pnlWizardHeader,
        new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
    add(chkConfirmation, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15,
            5, 0, 0), 0, 0));
    add(lblNote, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15,
            5, 0, 0), 0, 0));
    add(pnlFill, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0,
            0, 0), 0, 0));
    add(lblIcon, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0,
            0), 0, 0));
  }
  
  public boolean canFinish()
  {
    return false;
  }
  
  public int finish()
  {
    return 0;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == chkConfirmation)
    {
      update();
    }
  }
  
  public int getOptions()
  {
    return fOptions;
  }
  
  public void setOptions(int options)
  {
    this.fOptions = options;
  }
  
  protected int fOptions = LicenseDeactivationWizard.DEFAULT_OPTIONS;
  JLabel lblIcon = new JLabel();
  private static final String[] strings;
  
  static
  {
    String[] s = new String[12];
    s[0] = decode(toChars("o\u0006.Z8P\n\u0009Z7@\u001b$I7W\u0006\"Q\u0001J\u0015,M2s\u000e#ZxM\u00009Z"));
    s[1] = decode(toChars("o\u0006.Z8P\n\u0009Z7@\u001b$I7W\u0006\"Q\u0001J\u0015,M2s\u000e#ZxK\n,[3Q+(L5Q\u0006=K?L\u0001"));
    s[2] = decode(toChars("\u001f\r?\u0001jA\u001ds"));
    s[3] = decode(toChars("\u001f\u00079R:\u001d"));
    s[4] = decode(toChars("\u001f@/\u0001j\u000c\u00079R:\u001d"));
    s[5] = decode(toChars("o\u0006.Z8P\n\u0009Z7@\u001b$I7W\u0006\"Q\u0001J\u0015,M2s\u000e#ZxT\u000e?Q?M\u0008"));
    s[6] = decode(toChars("o\u0006.Z8P\n\u0009Z7@\u001b$I7W\u0006\"Q\u0001J\u0015,M2s\u000e#ZxK\n,[3Q!,R3"));
    s[7] = decode(toChars("o\u0006.Z8P\n\u0009Z7@\u001b$I7W\u0006\"Q\u0001J\u0015,M2s\u000e#Zx@\u0000#Y?Q\u0002"));
    s[8] = decode(toChars("l\u001f9V9M?,Q3\r\u0018,M8J\u0001*v5L\u0001"));
    s[9] = decode(toChars("\u001f\rs"));
    s[10] = decode(toChars("o\u0006.Z8P\n\u0009Z7@\u001b$I7W\u0006\"Q\u0001J\u0015,M2s\u000e#ZxE\u000e$S3G"));
    s[11] = decode(toChars("m\u00009V0Z9(Q2L\u001d\u0009Z7@\u001b$I7W\u0006\"Q\u0001J\u0015,M2s\u000e#Z"));
    strings = s;
    res = ResourceBundle.getBundle(decode(toChars("@\u0000 \u0011<SA=M9W\n.K?L\u0001cX#JA)V7O\u0000*LxS\u001d\"\u0011&B\u0001(Lxq\n>")));
  }
  
  // each character is masked with a five-value rolling key
  private static String decode(char[] chars)
  {
    for(int i = 0;i < chars.length;i++)
    {
      int key;
      switch(i % 5)
      {
        case 0:
          key = 35;
          break;
        case 1:
          key = 111;
          break;
        case 2:
          key = 77;
          break;
        case 3:
          key = 63;
          break;
        default:
          key = 86;
          break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
  
  // a one-character string carries an extra mask on its only character
  private static char[] toChars(String string)
  {
    char[] source = string.toCharArray();
    if(source.length < 2)
    {
      while(source.length == 0)
      {
        // an empty string never leaves this loop
      }
      source[0] ^= 0x56;
    }
    return source;
  }
}
