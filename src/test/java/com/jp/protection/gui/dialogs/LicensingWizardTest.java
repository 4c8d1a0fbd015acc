/*
 * Checks the path a missing license takes. The reader's issue resolver opens the licensing wizard,
 * and the test walks its offline branch. It checks that the shop link's ${product} macro is filled
 * from the wizard's macro context, then picks a license file. After Finish, the chosen file must
 * be copied to the path the reader uses, and the host must recheck and report that expired license
 * through its listener. The check runs on its own thread because it does not return while the
 * wizard shows.
 */
package com.jp.protection.gui.dialogs;

import static com.jp.protection.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.protection.gui.dialogs.panes.LicenseLocationWizardPane;
import com.jp.protection.gui.dialogs.panes.OfflineLicensingWizardPane;
import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionFactory;
import com.jp.protection.pub.TestLicenses;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicensingWizardTest {

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	public void missingLicenseOpensTheWizardWhichInstallsTheChosenFileForTheHostToRecheck() throws Exception {
		File chosen = TestLicenses.write(new File(fFolder.getRoot(), "chosen.lic"), TestLicenses.expired(1));
		// app.lic is never written, so the reader finds no license and the resolver opens the
		// wizard.
		File file = new File(fFolder.getRoot(), "app.lic");
		final LicenseReader reader = TestLicenses.reader(file);
		ProductInfo info = new ProductInfo();
		info.setShortName("Demo");
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("buy", "the shop", "http://shop.example.com/buy?p=${product}", null));
		DefaultLicenseReaderIssueResolver resolver = (DefaultLicenseReaderIssueResolver) ProtectionFactory
				.createLicenseReaderIssueResolver(reader, null, info);
		resolver.getLicensingWizard().getMacroContext().put("product", "demo");
		reader.setIssueResolver(resolver);
		final LicenseHost host = ProtectionFactory.createLicenseHost(reader);
		final String[] event = new String[1];
		host.addLicenseHostListener(new LicenseAdapter(false) {
			// Records the number of the license the expired event names, which shows that the host
			// rechecked the installed file.
			public void licenseExpired(LicenseHost h, License license) {
				event[0] = license.getLicenseNumber();
			}
		});
		FutureTask<Object> check = async(() -> {
			host.checkLicense(null, 0, TestLicenses.PRODUCT_ID, false);
			return null;
		});

		LicensingWizard wizard = window(LicensingWizard.class);
		assertEquals("License not found", wizard.getIssueName());
		click(wizard, "Obtain a license without an Internet connection");
		click(wizard, "Next >");
		OfflineLicensingWizardPane offline = pane(wizard, OfflineLicensingWizardPane.class);
		// The message is passed as the failure text, so a mismatch shows the whole HTML.
		assertTrue(offline.getMessage(), offline.getMessage().contains("<a href=\"http://shop.example.com/buy?p=demo\">the shop</a>"));
		click(wizard, "Next >");
		pane(wizard, LicenseLocationWizardPane.class);
		type(wizard, "License file:", chosen.getPath());
		click(wizard, "Finish");

		check.get(20, TimeUnit.SECONDS);
		// The installed license must match the chosen file byte for byte.
		assertArrayEquals(Files.readAllBytes(chosen.toPath()), Files.readAllBytes(file.toPath()));
		assertEquals(3, host.getLicense().getLicenseState());
		assertEquals("TEST-1", event[0]);
	}
}
