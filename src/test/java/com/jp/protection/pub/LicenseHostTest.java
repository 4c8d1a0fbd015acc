/*
 * Tests the basic LicenseHost and LicenseReader against license files written to a temporary
 * folder. Each test writes one kind of license from TestLicenses, checks it for the test product
 * and compares the resulting license state with the event names that a tracing listener records in
 * order. The resolver tests install a host or reader issue resolver that saves another license,
 * which shows that the check goes on with the license the resolver puts in place.
 */
package com.jp.protection.pub;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseHostTest {

	@Rule
	public TemporaryFolder fTmp = new TemporaryFolder();

	File fFile;
	LicenseReader fReader;
	LicenseHost fHost;
	List<String> fEvents = new ArrayList<String>();

	@Before
	public void setUp() {
		fFile = new File(fTmp.getRoot(), "licenses/test.lic");
		fReader = TestLicenses.reader(fFile);
		fHost = new LicenseHost(fReader, new LicenseAdapter(false) {
			protected void trace(String event, Object source, Object argument) {
				// Events with a string argument are recorded with it, e.g. "featureChecked
				// expiredMode=true", and others by name alone, so the lists below can be compared
				// exactly.
				fEvents.add(argument instanceof String ? event + " " + argument : event);
			}
		});
	}

	/**
	 * Checks as "user" with model 0 and returns the state of the license the host holds
	 * afterwards.
	 */
	private int check() {
		fHost.checkLicense("user", 0, TestLicenses.PRODUCT_ID, false);
		return fHost.getLicense(false).getLicenseState();
	}

	@Test
	public void expiredLicenseReportsFeaturesInExpiredMode() throws Exception {
		TestLicenses.write(fFile, TestLicenses.expired(1));
		// State 3 is the expired state, which an expiry date of yesterday gives.
		assertEquals(3, check());
		assertEquals(Arrays.asList("licenseAboutToRead", "licenseExpired"), fEvents.subList(0, 2));
		assertTrue(fEvents.containsAll(Arrays.asList("featureChecked expiredMode=true",
				"featureChecked validMode=false")));
		// Four events in all: the two above and one featureChecked for each of the two features of
		// the test license.
		assertEquals(4, fEvents.size());
	}

	@Test
	public void clockSetBeforeIssueDateIsExpired() throws Exception {
		TestLicenses.write(fFile, TestLicenses.issuedTomorrow());
		assertEquals(3, check());
	}

	@Test
	public void otherProductOrModelIsInvalid() throws Exception {
		TestLicenses.write(fFile, TestLicenses.otherProduct());
		assertEquals(4, check());
		assertTrue(fEvents.contains("licenseInvalid"));
		assertTrue(fEvents.contains("featureChecked validMode=false"));

		fReader.saveLicense(TestLicenses.expired(1));
		// The same expired license checked for model 2 gives the invalid state 4, not 3, so the
		// model mismatch wins over expiry.
		fHost.checkLicense("user", 2, TestLicenses.PRODUCT_ID, false);
		assertEquals(4, fHost.getLicense(false).getLicenseState());
	}

	@Test
	public void missingLicense() {
		fHost.checkLicense("user", 0, TestLicenses.PRODUCT_ID, false);
		// With no file the host ends with no license and only the two events, without any
		// featureChecked.
		assertNull(fHost.getLicense());
		assertEquals(Arrays.asList("licenseAboutToRead", "licenseMissing"), fEvents);
	}

	@Test
	public void corruptedLicense() throws Exception {
		TestLicenses.write(fFile, TestLicenses.random());
		// Neither random bytes nor bytes encrypted with another key read as a license; each read
		// reports licenseCorrupted to the host's listener.
		assertNull(fReader.readLicense());
		TestLicenses.write(fFile, TestLicenses.otherKey());
		assertNull(fReader.readLicense());
		assertEquals(Arrays.asList("licenseAboutToRead", "licenseCorrupted",
				"licenseAboutToRead", "licenseCorrupted"), fEvents);
	}

	@Test
	public void saveLicenseRefusesWhatIsNoLicenseForTheKey() throws Exception {
		TestLicenses.write(fFile, TestLicenses.expired(3));
		try {
			// Saving checks the bytes against the decrypt key first; after the IOException the
			// license already in the file stays.
			fReader.saveLicense(TestLicenses.otherKey());
			fail();
		} catch (IOException e) {
		}
		assertEquals("TEST-3", fReader.readLicense().getLicenseNumber());
	}

	@Test(expected = IllegalStateException.class)
	public void readingWithoutKeyIsAnError() throws Exception {
		TestLicenses.write(fFile, TestLicenses.expired(1));
		// A reader without a decrypt key throws IllegalStateException instead of reporting a
		// corrupted license.
		fReader.setDecryptKeyBytes(null);
		fReader.readLicense();
	}

	@Test
	public void hostResolverInstallsAnotherLicense() throws Exception {
		TestLicenses.write(fFile, TestLicenses.expired(1));
		fHost.setIssueResolver(new LicenseHostIssueResolver() {
			// Saving another product's license and returning true makes the host check the new
			// license, so the check ends invalid and licenseExpired is never recorded.
			public boolean resolveLicenseExpired(LicenseHost host) {
				try {
					host.getLicenseReader().saveLicense(TestLicenses.otherProduct());
					return true;
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			public boolean resolveLicenseInvalid(LicenseHost host) {
				return false;
			}
			public boolean resolveLicenseActivationLockViolation(LicenseHost host) {
				return false;
			}
			public boolean resolveLicenseMissingActivation(LicenseHost host, String issueName) {
				return false;
			}
			public boolean resolveLicenseNotLocked(LicenseHost host) {
				return false;
			}
		});
		assertEquals(4, check());
		assertEquals(String.valueOf(TestLicenses.PRODUCT_ID + 1), fHost.getLicense().getProduct());
		assertTrue(fEvents.contains("licenseInvalid"));
		assertFalse(fEvents.contains("licenseExpired"));
	}

	@Test
	public void readerResolverInstallsMissingLicense() {
		fReader.setIssueResolver(new LicenseReaderIssueResolver() {
			public boolean resolveLicenseNotFound(LicenseReader reader) {
				try {
					reader.saveLicense(TestLicenses.expired(1));
					return true;
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			public boolean resolveLicenseCorrupted(LicenseReader reader, Exception error) {
				return false;
			}
		});
		// The resolver saves an expired license into the missing file, so the check goes on, ends
		// expired, and the file exists afterwards.
		assertEquals(3, check());
		assertTrue(fFile.exists());
	}

}
