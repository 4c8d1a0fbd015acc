package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseLockWizard;

import javax.swing.SwingUtilities;

/**
 * Worker thread of {@link LicenseLockProgressPane}: locks the license on the
 * licensing server, then shows the result, if the wizard is still open.
 */
class LicenseLockThread extends Thread
{
  LicenseLockThread(LicenseLockProgressPane pane)
  {
    fPane = pane;
  }
  
  public void run()
  {
    final LicenseLockWizard wizard = (LicenseLockWizard)fPane.getWizardDialog();
    wizard.lockLicense();
    // The lock result is handled on the Swing thread, and skipped if the wizard was closed during
    // the attempt.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (wizard.isVisible())
          wizard.processLockResult();
      }
    });
  }
  
  LicenseLockProgressPane fPane;
}
