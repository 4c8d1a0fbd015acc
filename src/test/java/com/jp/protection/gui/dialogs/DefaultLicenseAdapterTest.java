/*
 * Checks that checking an expired license file shows the license error dialog with its title,
 * error text and contact link, and that pressing OK lets the check finish. The check runs on its
 * own thread through async, so the test thread can find and drive the dialog while checkLicense
 * waits. It then joins the check with a timeout.
 */
package com.jp.protection.gui.dialogs;

import static com.jp.protection.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.ProtectionFactory;
import com.jp.protection.pub.TestLicenses;

import dev.gui.HyperlinkLabel;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultLicenseAdapterTest {

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	@After
	public void tearDown() throws Exception {
		// Disposes any window a failed assertion left open, so it cannot be found by the next
		// test's window() lookup.
		disposeAll();
	}

	@Test
	public void expiredLicenseIsShownInTheLicenseErrorDialog() throws Exception {
		File file = TestLicenses.write(new File(fFolder.getRoot(), "app.lic"), TestLicenses.expired(1));
		final LicenseHost host = ProtectionFactory.createLicenseHost(TestLicenses.reader(file),
				ProtectionFactory.createLicenseListener());
		// checkLicense does not return while the dialog shows, so it is started off the test
		// thread.
		FutureTask<Object> check = async(() -> {
			host.checkLicense(null, 0, TestLicenses.PRODUCT_ID, false);
			return null;
		});

		final LicenseErrorDialog dialog = window(LicenseErrorDialog.class);
		assertEquals("License", dialog.getTitle());
		assertEquals("The license has expired.", dialog.getErrorText());
		assertNotNull(edt(() -> find(dialog, JLabel.class, "If you need assistance, please contact:")));
		HyperlinkLabel contact = edt(() -> find(dialog, HyperlinkLabel.class, "support@example.com"));
		assertEquals("mailto:support@example.com", contact.getHyperlinkURL());
		click(dialog, "OK");

		// Joins the license check; if the dialog did not release it within 20 s, get throws
		// TimeoutException.
		check.get(20, TimeUnit.SECONDS);
		assertEquals(3, host.getLicense().getLicenseState());
		assertFalse(dialog.isShowing());
	}
}
