package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;

import javax.swing.SwingUtilities;

/**
 * Worker thread of {@link LicenseDeactivationProgressPane}: notifies the vendor
 * online, then shows the result.
 */
class LicenseDeactivationProgressPaneClosure extends Thread
{
  LicenseDeactivationProgressPaneClosure(LicenseDeactivationProgressPane pane)
  {
    fPane = pane;
  }
  
  public void run()
  {
    final LicenseDeactivationWizard wizard = (LicenseDeactivationWizard)fPane.getWizardDialog();
    wizard.deactivateOnline();
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        wizard.processDeactivationResult();
      }
    });
  }
  
  LicenseDeactivationProgressPane fPane;
}
