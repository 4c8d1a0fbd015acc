/*
 * Tests that ProtectionFactory's static creators return the standard objects by default and the
 * professional ones after initProfessional. The factory keeps its chosen class and instance in
 * static fields, so the @After method resets both to keep the switch from reaching later tests.
 * Dialogs created here are disposed once their titles and types are checked.
 */
package com.jp.protection.pub;

import static org.junit.Assert.*;

import com.jp.protection.gui.dialogs.DefaultLicenseAcceptanceDelegate;
import com.jp.protection.gui.dialogs.DefaultLicenseAdapter;
import com.jp.protection.gui.dialogs.DefaultLicenseReaderIssueResolver;
import com.jp.protection.gui.dialogs.LicenseAboutDialog;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.DefaultLicenseHostIssueResolver;
import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;
import com.jp.protection.pub.pro.LicenseHostPro;

import org.junit.After;
import org.junit.Test;

public class ProtectionFactoryTest {

	@After
	public void standardFactory() {
		ProtectionFactory.fProtectionFactoryClass = ProtectionFactory.class;
		// The instance is cleared along with the class, so a professional instance built by the
		// test cannot be reused.
		ProtectionFactory.fInstance = null;
	}

	@Test
	public void createsTheStandardAndAfterInitProfessionalTheProfessionalObjects() {
		ProductInfo info = new ProductInfo();
		info.setShortName("Demo");
		LicenseReader reader = ProtectionFactory.createLicenseReader();
		LicenseListener listener = ProtectionFactory.createLicenseListener();
		assertTrue(listener instanceof DefaultLicenseAdapter);
		LicenseHost host = ProtectionFactory.createLicenseHost(reader, listener);
		assertEquals(LicenseHost.class, host.getClass());
		assertSame(reader, host.getLicenseReader());
		// The standard factory gives no host issue resolver, while the professional one gives
		// DefaultLicenseHostIssueResolver.
		assertNull(ProtectionFactory.createLicenseHostIssueResolver(host, null, info));
		assertTrue(ProtectionFactory.createLicenseReaderIssueResolver(reader) instanceof DefaultLicenseReaderIssueResolver);
		assertTrue(ProtectionFactory.createLicenseAcceptanceDelegate(null, "Terms") instanceof DefaultLicenseAcceptanceDelegate);
		assertTrue(ProtectionFactory.createLicenseAcceptanceDelegate() instanceof SimpleLicenseAcceptanceDelegate);
		LicenseAboutDialog about = ProtectionFactory.createLicenseAboutDialog(null, info);
		assertEquals("About Demo", about.getTitle());
		about.dispose();
		LicensingWizard wizard = ProtectionFactory.createLicensingWizard(reader, null, info);
		assertEquals(LicensingWizard.class, wizard.getClass());
		assertSame(reader, wizard.getLicenseReader());
		assertEquals("Demo - Licensing Wizard", wizard.getTitle());
		wizard.dispose();

		// From here on the create calls go through the professional factory, even for the reader
		// created before the switch.
		ProtectionFactory.initProfessional();
		// The one-argument createLicenseHost also yields a LicenseHostPro.
		host = ProtectionFactory.createLicenseHost(reader);
		assertTrue(host instanceof LicenseHostPro);
		assertTrue(ProtectionFactory.createLicenseHostIssueResolver(host, null, info) instanceof DefaultLicenseHostIssueResolver);
		wizard = ProtectionFactory.createLicensingWizard(reader, null, info);
		assertTrue(wizard instanceof LicensingWizardPro);
		wizard.dispose();
	}
}
