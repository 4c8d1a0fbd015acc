package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.lang.BitTools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LicenseActivationWizardPane extends WizardPane
{
  public LicenseActivationWizardPane()
  {
    super();
    setName(NAME);
    try
    {
      jbInit();
      putClientProperty(strings[1], strings[0]);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  static ResourceBundle res;
  
  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  JRadioButton rbtnActivateOnline = new JRadioButton();
  JRadioButton rbtnActivateOffline = new JRadioButton();
  ButtonGroup fButtonGroup = new ButtonGroup();
  JPanel pnlFill = new JPanel();
  
  public static final String NAME = decode(toChars("\u0002\u001cr[|=\u0010P]f'\u0003pJ{!\u001bFWh/\u0007uns \u0010"));
  
  GridBagLayout gridBagLayout = new GridBagLayout();
  
  private void jbInit() throws Exception
  {
    setLayout(gridBagLayout);
    pnlWizardHeader.setDescriptionText(res.getString(strings[10]));
    pnlWizardHeader.setNameText(res.getString(strings[9]));
    rbtnActivateOnline.setSelected(true);
    rbtnActivateOnline.setText(res.getString(strings[7]));
    rbtnActivateOnline.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rbtnActivateOnline_actionPerformed(e);
      }
    });
    rbtnActivateOffline.setText(res.getString(strings[6]));
    rbtnActivateOffline.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rbtnActivateOffline_actionPerformed(e);
      }
    });
    rbtnChooseLicense.setText(res.getString(strings[8]));
    rbtnChooseLicense.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rbtnChooseLicense_actionPerformed(e);
      }
    });
    fButtonGroup.add(rbtnActivateOnline);
    fButtonGroup.add(rbtnActivateOffline);
    fButtonGroup.add(rbtnChooseLicense);
    add(pnlWizardHeader, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    add(rbtnActivateOnline, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
        GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15,
            5, 0, 0), 0, 0));
    add(rbtnActivateOffline, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5,
            0, 0), 0, 0));
    add(rbtnChooseLicense, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
        GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5,
            0, 0), 0, 0));
    add(pnlFill, new GridBagConstraints(1, 10, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0,
            0, 0), 0, 0));
  }
  
  public void setWizardDialog(WizardDialog wizard)
  {
    super.setWizardDialog(wizard);
    updateOptions();
  }
  
  public boolean canNext()
  {
    return rbtnActivateOnline.isVisible() || rbtnActivateOffline.isVisible()
        || rbtnChooseLicense.isVisible();
  }
  
  public String next()
  {
    String result = null;
    if(rbtnActivateOnline.isSelected())
    {
      result = BitTools.checkBit(
          ((LicenseActivationWizard)getWizardDialog()).getLicenseHost()
              .getLicense().getLicenseOptions(), 4) ? strings[4]
          : strings[5];
    }
    else if(rbtnActivateOffline.isSelected())
    {
      result = strings[3];
    }
    else if(rbtnChooseLicense.isSelected())
    {
      result = strings[2];
    }
    return result;
  }
  
  public boolean canFinish()
  {
    boolean result = false;
    if(rbtnActivateOnline.isSelected())
    {
      result = !BitTools.checkBit(
          ((LicenseActivationWizard)getWizardDialog()).getLicenseHost()
              .getLicense().getLicenseOptions(), 4);
    }
    return result;
  }
  
  public int finish()
  {
    if(rbtnActivateOnline.isSelected())
    {
      return !BitTools.checkBit(((LicenseActivationWizard)getWizardDialog())
          .getLicenseHost().getLicense().getLicenseOptions(), 4) ? 1 : 0;
    }
    return 0;
  }
  
  void rbtnActivateOnline_actionPerformed(ActionEvent e)
  {
    getWizardDialog().update();
  }
  
  void rbtnActivateOffline_actionPerformed(ActionEvent e)
  {
    getWizardDialog().update();
  }
  
  public void rbtnChooseLicense_actionPerformed(ActionEvent e)
  {
    getWizardDialog().update();
  }
  
  public int getOptions()
  {
    return fOptions;
  }
  
  public void setOptions(int options)
  {
    if(fOptions != options)
    {
      this.fOptions = options;
      updateOptions();
    }
  }
  
  protected void updateOptions()
  {
    rbtnActivateOnline.setVisible(
        LicensingFacadeProvider.hasProviders() && BitTools.checkBit(fOptions, LicenseActivationWizard.OPTION_ACTIVATE_ONLINE));
    rbtnActivateOffline.setVisible(BitTools.checkBit(fOptions, LicenseActivationWizard.OPTION_ACTIVATE_OFFLINE));
    rbtnChooseLicense.setVisible(BitTools.checkBit(fOptions, LicenseActivationWizard.OPTION_CHOOSE_LICENSE));
    if(rbtnActivateOnline.isVisible())
    {
      rbtnActivateOnline.setSelected(true);
    }
    else if(rbtnActivateOffline.isVisible())
    {
      rbtnActivateOffline.setSelected(true);
    }
    else if(rbtnChooseLicense.isVisible())
    {
      rbtnChooseLicense.setSelected(true);
    }
  }
  
  protected int fOptions = LicenseActivationWizard.DEFAULT_OPTIONS;
  JRadioButton rbtnChooseLicense = new JRadioButton();
  private static final String[] strings;
  
  static
  {
    String[] s = new String[11];
    s[0] = decode(toChars("\u0002\u001cr[|=\u0010P]f'\u0003pJ{!\u001bFWh/\u0007uns \u0010"));
    s[1] = decode(toChars(":\u001aaWq\u0007\u0011"));
    s[2] = decode(toChars("\u0002\u001cr[|=\u0010]Qq/\u0001xQ|\u0019\u001ck_`*%pPw"));
    s[3] = decode(toChars("\u0001\u0013wR{ \u0010P]f'\u0003pJ{!\u001bFWh/\u0007uns \u0010"));
    s[4] = decode(toChars("\u0001\u001b}W|+4rJ{8\u0014eW} \"xDs<\u0011A_|+"));
    s[5] = decode(toChars("\u0007\u001be[` \u0010e}} \u001bt]f'\u001a\u007fi{4\u0014cZB/\u001bt"));
    s[6] = decode(toChars("\u0002\u001cr[|=\u0010P]f'\u0003pJ{!\u001bFWh/\u0007uns \u0010?_q:\u001cg_f+:wX~'\u001bt"));
    s[7] = decode(toChars("\u0002\u001cr[|=\u0010P]f'\u0003pJ{!\u001bFWh/\u0007uns \u0010?_q:\u001cg_f+:\u007fR{ \u0010"));
    s[8] = decode(toChars("\u0002\u001cr[|=\u0010P]f'\u0003pJ{!\u001bFWh/\u0007uns \u0010?]z!\u001ab[^'\u0016tPa+"));
    s[9] = decode(toChars("\u0002\u001cr[|=\u0010P]f'\u0003pJ{!\u001bFWh/\u0007uns \u0010?Vw/\u0011tL\\/\u0018t"));
    s[10] = decode(toChars("\u0002\u001cr[|=\u0010P]f'\u0003pJ{!\u001bFWh/\u0007uns \u0010?Vw/\u0011tLV+\u0006rL{>\u0001xQ|"));
    strings = s;
    res = ResourceBundle.getBundle(decode(toChars("-\u001a|\u0010x>[aL}:\u0010rJ{!\u001b?Yg'[uWs\"\u001avM<>\u0007~\u0010b/\u001btM<\u001c\u0010b")));
  }
  
  public String getIssueDescription()
  {
    return pnlWizardHeader.getDescriptionText();
  }
  
  public void setIssueDescription(String description)
  {
    pnlWizardHeader.setDescriptionText(description);
  }
  
  public String getIssueName()
  {
    return pnlWizardHeader.getNameText();
  }
  
  public void setIssueName(String name)
  {
    pnlWizardHeader.setNameText(name);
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
          key = 78;
          break;
        case 1:
          key = 117;
          break;
        case 2:
          key = 17;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 18;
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
      source[0] ^= 0x12;
    }
    return source;
  }
}
