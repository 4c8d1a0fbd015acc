package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;

import javax.swing.SwingUtilities;

/**
 * Worker thread of {@link LicensingWizardProgressPane}: gets a license from the
 * licensing server, then shows the result, if the wizard is still open.
 */
class LicensingServerThread extends Thread {

	LicensingServerThread(LicensingWizardProgressPane pane) {
		fPane = pane;
	}

	public void run() {
		final LicensingWizardPro wizard = (LicensingWizardPro) fPane.getWizardDialog();
		wizard.getLicenseFromServer();
		// Back on the Swing thread, the result is processed only if the user has not closed the
		// wizard.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (wizard.isVisible())
					wizard.processLicensingResult();
			}
		});
	}

	LicensingWizardProgressPane fPane;
}
