package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

public class LicenseLockProgressPane extends ProgressWizardPane
{
  public LicenseLockProgressPane()
  {
    super();
    setName(NAME);
    pnlWizardHeader.setDescriptionText(res.getString(strings[1]));
    pnlWizardHeader.setNameText(res.getString(strings[0]));
    putClientProperty(strings[3], strings[2]);
  }
  
  public boolean start()
  {
    super.start();
    fThread = new LicenseLockThread(this);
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
  
  public static final String NAME=decode(toChars("r\u0015a%\u0005M\u0015l'8[\u000et%\u0019n\u000em'\u0019[\u000fq\u0010\nP\u0019"));
  
  private static final String[] strings;
  
  static
  {
    String[] s = new String[4];
    s[0] = decode(toChars("r\u0015a%\u0005M\u0019N/\u0008U,p/\u000cL\u0019q3;_\u0012gn\u0003[\u001df%\u0019p\u001do%"));
    s[1] = decode(toChars("r\u0015a%\u0005M\u0019N/\u0008U,p/\u000cL\u0019q3;_\u0012gn\u0003[\u001df%\u0019z\u0019q#\u0019W\u000cv)\u0004P"));
    s[2] = decode(toChars("r\u0015a%\u0005M\u0019N/\u0008U,p/\u000cL\u0019q3;_\u0012g"));
    s[3] = decode(toChars("J\u0013r)\u0008w\u0018"));
    strings = s;
    res = ResourceBundle.getBundle(decode(toChars("]\u0013on\u0001NRr2\u0004J\u0019a4\u0002Q\u0012,'\u001eWRf)\nR\u0013e3EN\u000emn\u001b_\u0012g3El\u0019q")));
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
          key = 62;
          break;
        case 1:
          key = 124;
          break;
        case 2:
          key = 2;
          break;
        case 3:
          key = 64;
          break;
        default:
          key = 107;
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
      source[0] ^= 0x6b;
    }
    return source;
  }
}
