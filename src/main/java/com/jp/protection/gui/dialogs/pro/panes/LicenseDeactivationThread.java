package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;

import javax.swing.SwingUtilities;

/**
 * Worker thread of {@link LicenseDeactivationProgressPane}: notifies the vendor
 * online, then shows the result, if the wizard is still open.
 */
class LicenseDeactivationThread extends Thread
{
  LicenseDeactivationThread(LicenseDeactivationProgressPane pane)
  {
    fPane = pane;
  }
  
  public void run()
  {
    final LicenseDeactivationWizard wizard = (LicenseDeactivationWizard)fPane.getWizardDialog();
    wizard.deactivateOnline();
    // Result handling goes back to the Swing thread, and only while the wizard is still shown. A
    // closed wizard gets nothing.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (wizard.isVisible())
          wizard.processDeactivationResult();
      }
    });
  }
  
  LicenseDeactivationProgressPane fPane;
}
