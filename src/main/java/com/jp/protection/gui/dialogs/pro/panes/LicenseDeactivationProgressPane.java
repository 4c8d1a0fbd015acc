package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

public class LicenseDeactivationProgressPane extends ProgressWizardPane
{
  public LicenseDeactivationProgressPane()
  {
    super();
    setName(NAME);
    pnlWizardHeader.setDescriptionText(res.getString(strings[3]));
    pnlWizardHeader.setNameText(res.getString(strings[0]));
    putClientProperty(strings[2], strings[1]);
  }
  
  public boolean start()
  {
    super.start();
    fThread = new LicenseDeactivationThread(this);
    fThread.start();
    return true;
  }
  
  public boolean stop()
  {
    if(fThread != null)
    {
      fThread.interrupt();
    }
    return true;
  }
  
  protected String getCancelPrompt()
  {
    return null;
  }

  protected Thread fThread;
  static ResourceBundle res;
  
  public static final String NAME=decode(toChars("oG/)QPK\u0008)^@Z%:^WG#\"oQA+>ZP]\u001c-QF"));
  
  private static final String[] strings;
  
  static
  {
    String[] s = new String[4];
    s[0] = decode(toChars("oG/)QPK\u0008)^@Z%:^WG#\"oQA+>ZP]\u001c-QF\u0000$)^GK>\u0002^NK"));
    s[1] = decode(toChars("oG/)QPK\u0008)^@Z%:^WG#\"oQA+>ZP]\u001c-QF"));
    s[2] = decode(toChars("WA<%\\jJ"));
    s[3] = decode(toChars("oG/)QPK\u0008)^@Z%:^WG#\"oQA+>ZP]\u001c-QF\u0000$)^GK>\u0008ZPM>%OWG#\""));
    strings = s;
    res = ResourceBundle.getBundle(decode(toChars("@A!bUS\u0000<>PWK/8VL@b+JJ\u0000(%^OA+?\u0011S\\#bOB@)?\u0011qK?")));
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
          key = 46;
          break;
        case 2:
          key = 76;
          break;
        case 3:
          key = 76;
          break;
        default:
          key = 63;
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
      source[0] ^= 0x3f;
    }
    return source;
  }
}
