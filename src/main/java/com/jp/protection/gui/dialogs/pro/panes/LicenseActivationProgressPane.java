/*
 * Progress pane that runs the activation wizard's activateLicense on a new thread, then queues
 * processActivationResult on the event thread; start returns at once.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * Progress pane of the online activation: runs the activation in a worker thread.
 */
public class LicenseActivationProgressPane extends ProgressWizardPane
{
  public LicenseActivationProgressPane()
  {
    super();
    setName(NAME);
    pnlWizardHeader.setDescriptionText(res.getString("LicenseActivationProgressPane.headerDescription"));
    pnlWizardHeader.setNameText(res.getString("LicenseActivationProgressPane.headerName"));
    putClientProperty(PROPERTY_TOPIC_ID, NAME);
  }
  
  public boolean start()
  {
    super.start();
    // Works only inside a LicenseActivationWizard; any other dialog makes this cast throw.
    final LicenseActivationWizard wizard = (LicenseActivationWizard)getWizardDialog();
    fThread = new Thread()
    {
      public void run()
      {
        wizard.activateLicense();
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // Skips the result when the wizard was closed while the activation ran.
            if (wizard.isVisible())
              wizard.processActivationResult();
          }
        });
      }
    };
    fThread.start();
    return true;
  }
  
  public boolean stop()
  {
    if(fThread != null)
    {
      // Only interrupts the worker; stop reports success whether or not the activation actually
      // stops.
      fThread.interrupt();
    }
    return true;
  }
  
  protected String getCancelPrompt()
  {
    return null;
  }
  
  protected Thread fThread;
  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.Res");
  
  public static final String NAME = "LicenseActivationProgressPane";
}
