package com.jp.protection.gui.dialogs.pro;

import static com.jp.protection.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.NotifyVendorDeactivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineDeactivationWizardPane;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.PreferencesSecretStorage;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.TestLicenses;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.StandInLicensingFacadeProvider;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JRadioButton;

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
	FutureTask<Integer> fResult;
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
		fInfo.setProductInfoLink(new ProductInfo.ProductInfoLink("deactivation", null, "mailto:deactivate@example.com", null));
	}

	@After
	public void tearDown() throws Exception {
		disposeAll();
		LicensingFacadeProvider.registerProvider("stand-in", null);
		fNode.removeNode();
	}

	FutureTask<Integer> execute() {
		final LicenseDeactivationWizard wizard = new LicenseDeactivationWizard(null);
		wizard.setLicenseHost(fHost);
		wizard.setProductInfo(fInfo);
		return async(() -> Integer.valueOf(wizard.execute()));
	}

	/** Marks the license read as a successful check would (none passes here), to deactivate it */
	LicenseDeactivationWizard confirmDeactivation() throws Exception {
		((LicenseImpl) fHost.getLicense()).setLicenseState(2);
		fResult = execute();
		LicenseDeactivationWizard wizard = window(LicenseDeactivationWizard.class);
		pane(wizard, LicenseDeactivationWizardPane.class);
		click(wizard, "I want to deactivate the license on this computer");
		click(wizard, "Next >");
		pane(wizard, NotifyVendorDeactivationWizardPane.class);
		assertEquals(5, fHost.getLicense().getLicenseState());
		assertEquals(fHost.getLatestDeactivationKey(), wizard.getDeactivationKey());
		return wizard;
	}

	@Test
	public void refusesALicenseThatCannotBeDeactivatedOtherwiseNotifiesTheVendorOffline() throws Exception {
		fHost.getLicense();
		FutureTask<Integer> result = execute();
		assertEquals("This license cannot be deactivated.", message());
		assertEquals(0, result.get(20, TimeUnit.SECONDS).intValue());

		LicenseDeactivationWizard wizard = confirmDeactivation();
		assertNull(edt(() -> find(wizard, JRadioButton.class, "Notify the vendor online (Internet connection required)")));
		click(wizard, "Next >");
		OfflineDeactivationWizardPane offline = pane(wizard, OfflineDeactivationWizardPane.class);
		assertTrue(offline.getMessage(), offline.getMessage().contains("<b>TEST-3</b><br>Deactivation key: <b>" + wizard.getDeactivationKey() + "</b>"));
		assertTrue(offline.getMessage(), offline.getMessage().contains("href=\"mailto:deactivate@example.com?subject="));
		click(wizard, "Finish");
		assertEquals(LicenseDeactivationWizard.DEACTIVATE_LOCAL_VENDOR, fResult.get(20, TimeUnit.SECONDS).intValue());
	}

	@Test
	public void onlineNotificationShowsTheRefusalOfTheVendor() throws Exception {
		LicensingFacadeProvider.registerProvider("stand-in", new StandInLicensingFacadeProvider());
		LicenseDeactivationWizard wizard = confirmDeactivation();
		click(wizard, "Notify the vendor online (Internet connection required)");
		click(wizard, "Finish");
		assertEquals(StandInLicensingFacadeProvider.MESSAGE, message());
		pane(wizard, NotifyVendorDeactivationWizardPane.class);
		click(wizard, "Cancel");
		assertEquals(LicenseDeactivationWizard.DEACTIVATE_LOCAL, fResult.get(20, TimeUnit.SECONDS).intValue());
	}
}
