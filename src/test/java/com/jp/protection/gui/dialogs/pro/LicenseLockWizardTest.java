/*
 * Drives the license lock wizard through a whole run against a license that needs a lock from the
 * licensing server, which refuses it. A background license check leads the resolver to open the
 * wizard. The test moves through the panes by clicking buttons, picks the server address from a
 * system property and sees the refusal twice. It then narrows the wizard options and cancels a
 * lock that is still waiting. Last, it waits for the check to end and checks the license state and
 * the message the licenseNotLocked listener received.
 */
package com.jp.protection.gui.dialogs.pro;

import static com.jp.protection.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.protection.gui.dialogs.pro.panes.LicenseLockProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseLockWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingServerWizardPane;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.PreferencesSecretStorage;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.TestLicenses;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServiceImpl;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseLockWizardTest {

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	Preferences fNode = Preferences.userRoot().node("com/jp/protection/test-gui-lock");

	@After
	public void tearDown() throws Exception {
		disposeAll();
		fNode.removeNode();
	}

	@Test
	public void serverChosenOrTriedAgainRefusesTheLockWaitingWaitsAndTheLicenseEndsNotLocked() throws Exception {
		File file = TestLicenses.write(new File(fFolder.getRoot(), "app.lic"), TestLicenses.serverLocked(4));
		final LicenseHostPro host = new LicenseHostPro(TestLicenses.reader(file));
		host.setSecretStorage(new PreferencesSecretStorage(fNode));
		final DefaultLicenseHostIssueResolver resolver = new DefaultLicenseHostIssueResolver(host, null);
		ProductInfo info = new ProductInfo();
		info.setShortName("Demo");
		resolver.setProductInfo(info);
		// All three options are set here; the later switch to 2 | 4 makes Finish on the first pane
		// go to the waiting progress pane instead of showing the refusal.
		resolver.setLicenseLockWizardOptions(1 | 2 | 4);
		host.setIssueResolver(resolver);
		// A one-element array lets the anonymous listener hand the message back to the test
		// method.
		final String[] notLocked = new String[1];
		host.addLicenseHostListener(new LicenseAdapter(false) {
			public void licenseNotLocked(LicenseHost h, License license, String message) {
				notLocked[0] = message;
			}
		});
		// checkLicense does not return while the resolver's wizard is open, so it runs through
		// async and the test drives the wizard meanwhile.
		FutureTask<Object> check = async(() -> {
			host.checkLicense(null, 0, TestLicenses.PRODUCT_ID, false);
			return null;
		});

		final LicenseLockWizard wizard = window(LicenseLockWizard.class);
		pane(wizard, LicenseLockWizardPane.class);
		assertEquals("Demo - License Server", wizard.getTitle());
		// On the first pane Finish starts out disabled, so the test has to go through Next.
		assertFalse(edt(() -> find(wizard, JButton.class, "Finish").isEnabled()));
		click(wizard, "Next >");
		pane(wizard, LicensingServerWizardPane.class);
		final String address = System.getProperty(LicensingServiceProviderFactory.PROPERTY_ADDRESS);
		edt(() -> {
			find(wizard, JComboBox.class, null).setSelectedItem(address);
			return null;
		});
		click(wizard, "Finish");
		assertEquals("Unable to obtain a license from the licensing server.\n" + RemoteLicensingServiceImpl.MESSAGE, message());
		pane(wizard, LicensingServerWizardPane.class);
		// Finish keeps the chosen address in the host's licensing service support even though the
		// server refuses the lock.
		assertEquals(address, host.getLicensingServiceSupport().getLicensingServerAddress());

		click(wizard, "< Back");
		pane(wizard, LicenseLockWizardPane.class);
		click(wizard, "Finish");
		assertEquals("Unable to obtain a license from the licensing server.\n" + RemoteLicensingServiceImpl.MESSAGE, message());
		pane(wizard, LicenseLockWizardPane.class);
		// The options change on the event thread, so the change is ordered with the wizard's own
		// Swing work.
		edt(() -> {
			resolver.setLicenseLockWizardOptions(2 | 4);
			return null;
		});
		click(wizard, "Finish");
		pane(wizard, LicenseLockProgressPane.class);
		// The pause gives the lock thread time to run; no message pane appearing shows it keeps
		// waiting rather than failing.
		Thread.sleep(1500);
		assertNull("waits for a license", edt(() -> optionPane()));
		// Cancel must end the LicenseLockThread normally: null from uncaughtUntilEnd means no
		// uncaught throwable was seen before the thread ended.
		assertNull("the wait ends, not killed", uncaughtUntilEnd("LicenseLockThread", () -> {
			click(wizard, "Cancel");
			return null;
		}));
		assertNull(edt(() -> optionPane()));

		check.get(20, TimeUnit.SECONDS);
		// State 7 is the state that TestLicenses.serverLocked documents for a lock the server
		// refuses.
		assertEquals(7, host.getLicense().getLicenseState());
		assertEquals(RemoteLicensingServiceImpl.MESSAGE, notLocked[0]);
	}
}
