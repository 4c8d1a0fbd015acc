/*
 * Tests LicenseHostPro's activation keys, activation lock keys, MAC-address context, grace
 * periods, deactivation, use counts and shutdown-date checks. Each host reads a license file in a
 * temporary folder, keeps its counters and dates in a test-only preferences node, and records
 * traced events with their arguments. tearDown releases the host and removes that node. The check
 * helper saves a license with the test key and checks it as "user" under model 0. A test can
 * therefore change a license and check it again against the counters and dates stored by earlier
 * checks.
 */
package com.jp.protection.pub.pro;

import static org.junit.Assert.*;

import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.PreferencesSecretStorage;
import com.jp.protection.pub.TestLicenses;

import java.io.File;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseHostProTest {

	static final String NODE = "com/jp/protection/test-pro-secret";
	/**
	 * One day in milliseconds, for dates relative to now.
	 */
	static final long DAY = 86400000L;
	/**
	 * Four groups of four capital letters or digits joined by hyphens, the shape expected of the
	 * activation, lock and deactivation keys.
	 */
	static final String KEY_SHAPE = "[A-Z0-9]{4}(-[A-Z0-9]{4}){3}";

	@Rule
	public TemporaryFolder fTmp = new TemporaryFolder();

	LicenseHostPro fHost;
	List<String> fEvents = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() {
		fHost = createHost(new File(fTmp.getRoot(), "test.lic"), fEvents);
	}

	@After
	public void tearDown() throws Exception {
		fHost.release();
		Preferences.userRoot().node(NODE).removeNode();
	}

	/** @return a host of the test product with a test-only secret storage, recording its events */
	static LicenseHostPro createHost(File file, final List<String> events) {
		LicenseHostPro host = new LicenseHostPro(TestLicenses.reader(file), new LicenseAdapter(false) {
			protected void trace(String event, Object source, Object argument) {
				// Unlike in LicenseHostTest, any non-null argument is recorded, so numbers show,
				// e.g. "licenseNeedActivation 5".
				events.add(argument != null ? event + " " + argument : event);
			}
		});
		host.setSecretStorage(new PreferencesSecretStorage(Preferences.userRoot().node(NODE)));
		return host;
	}

	/** Installs the license and checks it */
	static int check(LicenseHostPro host, LicenseImpl license) throws Exception {
		// Each save replaces the file's license; counters and dates in the secret storage remain
		// across calls.
		host.getLicenseReader().saveLicense(TestLicenses.encrypt(license, TestLicenses.KEY));
		host.checkLicense("user", 0, TestLicenses.PRODUCT_ID, false);
		return host.getLicense(false).getLicenseState();
	}

	static LicenseImpl unactivated() {
		LicenseImpl license = TestLicenses.license(3);
		// Option 1 asks for an activation key; with none set the check gives state 5.
		license.setLicenseOptions(1);
		return license;
	}

	@Test
	public void activationKeysAreStableAndDiffer() throws Exception {
		String key = fHost.getActivationKey("A-1");
		assertTrue(key.matches(KEY_SHAPE));
		// The same id gives the same key, another id a different one.
		assertEquals(key, fHost.getActivationKey("A-1"));
		assertFalse(key.equals(fHost.getActivationKey("A-2")));
		String lockKey = fHost.getActivationLockKey("A-1");
		assertTrue(lockKey.matches(KEY_SHAPE));
		fHost.setActivationLockOptions(LicenseHostPro.LOCK_USER | LicenseHostPro.LOCK_INSTALL_ID);
		// Changing the lock options changes the lock key for the same id.
		assertFalse(lockKey.equals(fHost.getActivationLockKey("A-1")));
		try {
			// At least one lock option is needed: 0 throws IllegalArgumentException.
			fHost.setActivationLockOptions(0);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			// Before any license is checked the no-argument form throws; after a check it returns
			// a key, as licenseLackingItsActivationKeyIsRefused shows.
			fHost.getActivationKey();
			fail();
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void java6ContextLocksToThisMachinesMAC() throws Exception {
		// getJavaVersion must equal the running feature release, e.g. 17 on Java 17.
		assertEquals(Runtime.version().feature(), LicenseHostPro.getJavaVersion());
		Set<Long> macs = new HashSet<Long>();
		// Collects the 6-byte hardware addresses of non-loopback interfaces as unsigned longs, the
		// form the context reports.
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			if (!ni.isLoopback() && ni.getHardwareAddress() != null && ni.getHardwareAddress().length == 6)
				macs.add(new BigInteger(1, ni.getHardwareAddress()).longValue());
		List<Long> basic = new ArrayList<Long>();
		for (long mac : new LicenseHostProContext(fHost).getMACAddresses())
			basic.add(mac);
		// Where /sys/class/net exists, each interface whose operstate is down must be missing from
		// the context's MAC addresses.
		for (File ni : new File("/sys/class/net").listFiles())
			if ("down".equals(Files.readString(new File(ni, "operstate").toPath()).trim()))
				assertFalse(ni.getName(), basic.contains(Long.parseLong(Files.readString(new File(ni, "address").toPath()).trim().replace(":", ""), 16)));
		// The Java 6 context is a static switch, so finally resets it for the other tests.
		LicenseHostPro.setUseJava6Context(true);
		try {
			LicenseHostPro host = createHost(new File(fTmp.getRoot(), "test.lic"), fEvents);
			assertTrue(host.getContext() instanceof Java6LicenseHostProContext);
			long mac = host.getContext().getMACAddress();
			// With no usable interface the context reports 0; otherwise the address is one of
			// those collected above.
			assertTrue(macs.isEmpty() ? mac == 0 : macs.contains(mac));
			String lockKey = host.getActivationLockKey("A-1");
			// A context that reports another MAC address changes the lock key, so the lock key
			// depends on the machine's address.
			host.setContext(new Java6LicenseHostProContext(host) {
				public long[] getMACAddresses() {
					return new long[] { 0x0a0000000001L };
				}
			});
			assertFalse(lockKey.equals(host.getActivationLockKey("A-1")));
		} finally {
			LicenseHostPro.setUseJava6Context(false);
		}
	}

	@Test
	public void licenseLackingItsActivationKeyIsRefused() throws Exception {
		assertEquals(5, check(fHost, unactivated()));
		assertTrue(fEvents.contains("licenseNotActivated"));
		// An unactivated license cannot be deactivated.
		assertFalse(fHost.canDeactivateLicense());
		assertTrue(fHost.getActivationKey().matches(KEY_SHAPE));

		LicenseImpl locked = TestLicenses.license(3);
		locked.setLicenseOptions(2);
		// Option 2 with a key that does not match this machine gives state 6, a lock violation.
		locked.setProperty(LicenseImpl.PROPERTY_ACTIVATION_KEY, "AAAA-AAAA-AAAA-AAAA");
		assertEquals(6, check(fHost, locked));
		assertTrue(fEvents.contains("licenseLockViolation"));
	}

	@Test
	public void graceDaysCountFromTheFirstLaunch() throws Exception {
		LicenseImpl license = unactivated();
		// Expired yesterday but with grace periods of 5 and 3 days: the check gives state 3 and
		// reports both periods, and both still hold at this first launch.
		license.setLicenseExpireDate(new Date(System.currentTimeMillis() - DAY));
		license.setActivationGracePeriod(5);
		license.setLockGracePeriod(3);
		assertEquals(3, check(fHost, license));
		license = (LicenseImpl) fHost.getLicense(false);
		assertTrue(fHost.checkActivationGracePeriod(license));
		assertTrue(fHost.checkLockGracePeriod(license));
		assertTrue(fEvents.contains("licenseNeedActivation 5"));
		assertTrue(fEvents.contains("licenseNeedLock 3"));
		// Moving the first launch 6 days back goes past the 5 activation grace days.
		fHost.setFirstLaunchDate(license, new Date(System.currentTimeMillis() - 6 * DAY));
		assertFalse(fHost.checkActivationGracePeriod(license));
	}

	@Test
	public void deactivationGivesAKeyAndKeepsTheLatestKeys() throws Exception {
		LicenseImpl license = unactivated();
		// A wrong key leaves the license unactivated; deactivation still gives a key, keeps the
		// wrong key as the latest activation key and changes the key computed for the license
		// number.
		license.setProperty(LicenseImpl.PROPERTY_ACTIVATION_KEY, "WRONG");
		assertEquals(5, check(fHost, license));
		String activationKey = fHost.getActivationKey("TEST-3");
		String key = fHost.deactivateLicense();
		assertTrue(key.matches(KEY_SHAPE));
		// Deactivating does not change the state of the checked license.
		assertEquals(5, fHost.getLicense(false).getLicenseState());
		assertEquals(key, fHost.getLatestDeactivationKey());
		assertEquals("WRONG", fHost.getLatestActivationKey());
		assertFalse(activationKey.equals(fHost.getActivationKey("TEST-3")));
	}

	@Test
	public void useCountsAndUsageLimit() throws Exception {
		LicenseImpl license = unactivated();
		license.setProperty(LicenseImpl.PROPERTY_USAGE_LIMIT, "2");
		license.setProperty("usageLimitGrace", "1");
		// Limit 2 plus 1 grace use, with 2 uses counted, leaves 2 + 1 - 2 = 1 use, reported as
		// about to reach the limit.
		fHost.setUseCount(license, 2);
		assertEquals(5, check(fHost, license));
		assertTrue(fEvents.contains("licenseUseLimitAboutReach 1"));
		assertEquals(1, fHost.getUseCountLeft(license));
		assertEquals("1 usages left", fHost.getLicenseExpireInfo(fHost.getLicense(false)));
		Date firstLaunch = fHost.getFirstLaunchDate(license);
		assertNotNull(firstLaunch);

		// One more use makes 3 of 2 + 1, so none is left and the check gives state 3, while the
		// first launch date stays.
		fHost.incUseCount();
		assertEquals(3, check(fHost, license));
		assertEquals(0, fHost.getUseCountLeft(license));
		assertEquals(firstLaunch, fHost.getFirstLaunchDate(license));
	}

	@Test
	public void expiryWarningAndPreviousShutdownDate() throws Exception {
		LicenseImpl license = unactivated();
		// Expiry in 2 days within a 5-day grace period brings the about-to-expire event with 3.
		license.setLicenseExpireDate(new Date(System.currentTimeMillis() + 2 * DAY));
		license.setGracePeriod(5);
		license.setProperty(LicenseImpl.PROPERTY_USAGE_LIMIT, "4");
		assertEquals(5, check(fHost, license));
		assertTrue(fEvents.contains("licenseAboutToExpire 3"));
		// The expire info joins the formatted expiration date and the uses left with " or ".
		assertEquals(LicenseHost.DATE_FORMAT.format(fHost.getLicenseExpirationDate(true)) + " or 4 usages left",
				fHost.getLicenseExpireInfo(fHost.getLicense(false)));

		// the clock is set back before the previous shutdown
		fHost.setCheckPreviousShutdownDate(true);
		// A shutdown date a day ahead means the clock stands before it, so the check gives state 3
		// and the expire info is null.
		fHost.setPreviousShutdownDate(new Date(System.currentTimeMillis() + DAY));
		assertEquals(3, check(fHost, license));
		assertNull(fHost.getLicenseExpireInfo(fHost.getLicense(false)));

		// the vendor's clear counter clears the shutdown date once a check until it is reached
		license.setProperty("clearPreviousShutdownDate", "2");
		assertEquals(5, check(fHost, license));
		fHost.setPreviousShutdownDate(new Date(System.currentTimeMillis() + DAY));
		assertEquals(5, check(fHost, license));
		fHost.setPreviousShutdownDate(new Date(System.currentTimeMillis() + DAY));
		// The third check finds the shutdown date kept, since both clears allowed by the counter
		// of 2 are used up.
		assertEquals(3, check(fHost, license));
	}
}
