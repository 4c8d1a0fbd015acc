/*
 * Drives the activation wizard that the host's issue resolver opens for an unactivated license.
 * checkUnactivated writes the license and wires a LicenseHostPro, its preferences-backed storage
 * and the resolver. It then starts the check on its own thread; each test walks the wizard and
 * finally joins that check with a timeout. One test covers the online form's validation messages,
 * the refused online activation, and the offline key with its clipboard copy. The other installs a
 * chosen license file and sees the host's recheck open the licensing wizard.
 */
package com.jp.protection.gui.dialogs.pro;

import static com.jp.protection.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OnlineActivationWizardPane;
import com.jp.protection.pub.PreferencesSecretStorage;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.TestLicenses;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.StandInLicensingFacadeProvider;

import dev.gui.wizard.InternetConnectionWizardPane;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseActivationWizardTest {

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	/**
	 * A fixed user preferences node that tearDown removes, so values stored by one test do not
	 * reach the next.
	 */
	Preferences fNode = Preferences.userRoot().node("com/jp/protection/test-gui-activation");
	File fFile;
	LicenseHostPro fHost;
	DefaultLicenseHostIssueResolver fResolver;

	@After
	public void tearDown() throws Exception {
		disposeAll();
		// Registering null under the same name undoes the provider registration made by the first
		// test.
		LicensingFacadeProvider.registerProvider("stand-in", null);
		fNode.removeNode();
	}

	/** @return the running license check of an unactivated license with the options */
	FutureTask<Object> checkUnactivated(int options, int wizardOptions) throws Exception {
		// Each call writes app.lic afresh and replaces the fields that the tests read after the
		// check returns.
		fFile = TestLicenses.write(new File(fFolder.getRoot(), "app.lic"), TestLicenses.unactivated(options));
		fHost = new LicenseHostPro(TestLicenses.reader(fFile));
		fHost.setSecretStorage(new PreferencesSecretStorage(fNode));
		fResolver = new DefaultLicenseHostIssueResolver(fHost, null);
		ProductInfo info = new ProductInfo();
		info.setShortName("Demo");
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("activation", null, "mailto:activate@example.com", null));
		fResolver.setProductInfo(info);
		// The second test passes only OPTION_CHOOSE_LICENSE, and its Next then leads straight to
		// the license location pane.
		fResolver.setActivationWizardOptions(wizardOptions);
		fHost.setIssueResolver(fResolver);
		return async(() -> {
			fHost.checkLicense(null, 0, TestLicenses.PRODUCT_ID, false);
			return null;
		});
	}

	@Test
	public void onlineActivationChecksTheCustomerAndShowsTheRefusalOfflineShowsAndCopiesTheKey() throws Exception {
		// Registered before the check starts; its MESSAGE is the refusal text the test expects
		// after Finish.
		LicensingFacadeProvider.registerProvider("stand-in", new StandInLicensingFacadeProvider());
		FutureTask<Object> check = checkUnactivated(1 | 4, LicenseActivationWizard.DEFAULT_OPTIONS);
		final LicenseActivationWizard wizard = window(LicenseActivationWizard.class);
		pane(wizard, LicenseActivationWizardPane.class);
		click(wizard, "Next >");
		pane(wizard, OnlineActivationWizardPane.class);
		click(wizard, "Next >");
		// Next on the empty form reports the first name; message() closes each message box before
		// the test types again.
		assertEquals("Please enter your first name.", message());
		// The e-mail lacks an @, so the next Next reports that before the missing country.
		String[][] form = {{"First name:", "John"}, {"Last name:", "Doe"}, {"Company:", "Example"}, {"Phone:", "123"},
				{"E-mail:", "john.example.com"}, {"Address:", "Main Street 1"}, {"City:", "Berlin"}, {"ZIP:", "10115"}};
		for (String[] field : form)
			type(wizard, field[0], field[1]);
		click(wizard, "Next >");
		assertEquals("An e-mail address must contain exactly one @ character.", message());
		type(wizard, "E-mail:", "john@example.com");
		click(wizard, "Next >");
		assertEquals("Please select your country.", message());
		// The country is a combo box, so it is set through the component its label is for rather
		// than with type().
		edt(() -> {
			((JComboBox) find(wizard, JLabel.class, "Country:").getLabelFor()).setSelectedItem("Germany");
			return null;
		});
		click(wizard, "Next >");
		pane(wizard, InternetConnectionWizardPane.class);
		// On the connection pane Next is disabled and only Finish goes on.
		assertFalse(edt(() -> find(wizard, JButton.class, "Next >").isEnabled()));
		click(wizard, "Finish");
		// The provider's refusal follows the fixed failure line after a newline.
		assertEquals("Unable to activate the license.\n" + StandInLicensingFacadeProvider.MESSAGE, message());

		// After the refusal the wizard stays on the connection pane, so two Back clicks return to
		// the choice of activation method.
		pane(wizard, InternetConnectionWizardPane.class);
		click(wizard, "< Back");
		pane(wizard, OnlineActivationWizardPane.class);
		click(wizard, "< Back");
		pane(wizard, LicenseActivationWizardPane.class);
		click(wizard, "Activate by e-mail or web site");
		click(wizard, "Next >");
		OfflineActivationWizardPane offline = pane(wizard, OfflineActivationWizardPane.class);
		// The key is taken from the host so that the pane text and the clipboard can be compared
		// with it.
		String key = fHost.getActivationKey();
		assertTrue(offline.getMessage(), offline.getMessage().contains("<b>TEST-3</b><br>Activation key: <b>" + key + "</b>"));
		assertTrue(offline.getMessage(), offline.getMessage().contains("href=\"mailto:activate@example.com?subject="));
		click(wizard, "Copy");
		assertEquals("License number: TEST-3\nActivation key: " + key,
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// Cancel closes the wizard without activating, which lets the check finish.
		click(wizard, "Cancel");

		check.get(20, TimeUnit.SECONDS);
		assertEquals(5, fHost.getLicense().getLicenseState());
	}

	@Test
	public void choosingAnotherLicenseFileInstallsItForTheHostToRecheck() throws Exception {
		FutureTask<Object> check = checkUnactivated(1, LicenseActivationWizard.OPTION_CHOOSE_LICENSE);
		File chosen = TestLicenses.write(new File(fFolder.getRoot(), "chosen.lic"), TestLicenses.expired(3));
		LicenseActivationWizard wizard = window(LicenseActivationWizard.class);
		pane(wizard, LicenseActivationWizardPane.class);
		click(wizard, "Next >");
		pane(wizard, LicenseLocationWizardPane.class);
		type(wizard, "License file:", chosen.getPath());
		click(wizard, "Finish");
		// Finish installs the chosen expired license, and the host's recheck opens the licensing
		// wizard with the expiry issue.
		LicensingWizardPro recheck = window(LicensingWizardPro.class);
		assertEquals("The license has expired", recheck.getIssueName());
		click(recheck, "Cancel");

		check.get(20, TimeUnit.SECONDS);
		// The chosen file must have replaced app.lic byte for byte.
		assertArrayEquals(Files.readAllBytes(chosen.toPath()), Files.readAllBytes(fFile.toPath()));
		assertEquals(3, fHost.getLicense().getLicenseState());
	}
}
