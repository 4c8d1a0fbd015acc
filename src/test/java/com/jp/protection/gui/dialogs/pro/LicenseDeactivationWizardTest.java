/*
 * Tests that the deactivation wizard refuses a commercial license whose stored activation key does
 * not match this computer. setUp writes such a license to a temporary file and builds a
 * LicenseHostPro that reads it, with a secret storage in a test-only preferences node. execute()
 * runs the wizard off the calling thread, so the test can read the message the wizard shows and
 * then wait for its return code. tearDown disposes the windows and removes the node, so no state
 * reaches other tests.
 */
package com.jp.protection.gui.dialogs.pro;

import static com.jp.protection.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.PreferencesSecretStorage;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.TestLicenses;
import com.jp.protection.pub.pro.LicenseHostPro;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseDeactivationWizardTest {

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	Preferences fNode = Preferences.userRoot().node("com/jp/protection/test-gui-deactivation");
	LicenseHostPro fHost;
	ProductInfo fInfo = new ProductInfo();

	/** A commercial license with an activation key that is not this computer's: a check refuses it */
	@Before
	public void setUp() throws Exception {
		LicenseImpl license = TestLicenses.license(3);
		license.setLicenseOptions(1);
		license.setProperty(LicenseImpl.PROPERTY_ACTIVATION_KEY, "NOT-THIS-COMPUTER");
		File file = TestLicenses.write(new File(fFolder.getRoot(), "app.lic"), TestLicenses.encrypt(license, TestLicenses.KEY));
		fHost = new LicenseHostPro(TestLicenses.reader(file));
		fHost.setSecretStorage(new PreferencesSecretStorage(fNode));
		fInfo.setShortName("Demo");
	}

	@After
	public void tearDown() throws Exception {
		disposeAll();
		fNode.removeNode();
	}

	FutureTask<Integer> execute() {
		// The null argument leaves the wizard without an owner window.
		final LicenseDeactivationWizard wizard = new LicenseDeactivationWizard(null);
		wizard.setLicenseHost(fHost);
		wizard.setProductInfo(fInfo);
		// execute blocks until the wizard closes, so it runs through async; the test reads the
		// shown message on its own thread and waits on the task for the result.
		return async(() -> Integer.valueOf(wizard.execute()));
	}

	/** Deactivation is behind the check: the wizard refuses a license that a check refuses */
	@Test
	public void refusesALicenseThatCannotBeDeactivated() throws Exception {
		// getLicense is called before the wizard opens, so the host already holds the license the
		// wizard decides on.
		fHost.getLicense();
		FutureTask<Integer> result = execute();
		assertEquals("This license cannot be deactivated.", message());
		// The 20-second bound keeps a wizard that never returns from hanging the test run.
		assertEquals(LicenseDeactivationWizard.DEACTIVATE_FAIL, result.get(20, TimeUnit.SECONDS).intValue());
	}
}
