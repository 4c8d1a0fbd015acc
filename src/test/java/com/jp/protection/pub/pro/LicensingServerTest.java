package com.jp.protection.pub.pro;

import static org.junit.Assert.*;

import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.TestLicenses;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServiceImpl;
import com.jp.protection.pub.pro.lserver.rmi.StandInLicensingServer;
import static com.jp.protection.pub.pro.lserver.rmi.StandInServerRunListener.freePort;

import dev.net.NetworkDiscovery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicensingServerTest {

	@Rule
	public TemporaryFolder fTmp = new TemporaryFolder();

	/**
	 * A new server is started by setUp for each test and stopped in tearDown.
	 */
	StandInLicensingServer fServer;
	int fPort;
	/**
	 * These fields are read when JUnit creates the test instance, before setUp overrides the
	 * properties, so tearDown can put back whatever was set before.
	 */
	String fDiscoveryAddress = System.getProperty(NetworkDiscovery.PROPERTY_ADDRESS);
	String fDiscoveryPort = System.getProperty(NetworkDiscovery.PROPERTY_PORT);

	@Before
	public void setUp() throws Exception {
		System.setProperty(NetworkDiscovery.PROPERTY_PORT, String.valueOf(freePort(true)));
		System.setProperty(NetworkDiscovery.PROPERTY_ADDRESS, "127.255.255.255");
		// freePort opens a socket on port 0 and closes it again, so the port it returns was free
		// just before the server starts on it.
		fPort = freePort(false);
		fServer = StandInLicensingServer.start(fPort);
	}

	@After
	public void tearDown() throws Exception {
		fServer.stop();
		restore(NetworkDiscovery.PROPERTY_ADDRESS, fDiscoveryAddress);
		restore(NetworkDiscovery.PROPERTY_PORT, fDiscoveryPort);
		// Removes the node so that preferences stored during this test do not carry over into
		// other tests.
		Preferences.userRoot().node(LicenseHostProTest.NODE).removeNode();
	}

	@Test
	public void floatingLicenseIsNotLockedWhenTheServerRefuses() throws Exception {
		List<String> events = new ArrayList<String>();
		LicenseHostPro host = LicenseHostProTest.createHost(new File(fTmp.getRoot(), "test.lic"), events);
		LicenseImpl license = TestLicenses.license(3);
		license.setUserLicensingModel(4);
		license.setProperty(LicenseHostPro.PROPERTY_LICENSING_SERVER_ADDRESS, "127.0.0.1:" + fPort);
		try {
			assertTrue(host.getLicensingServiceSupport().hasLicensingServiceProvider());
			// check returns 7 whether the server refuses the lock or cannot be reached, so the two
			// cases are told apart only by the lock result.
			assertEquals(7, LicenseHostProTest.check(host, license));
			assertTrue(events.contains("licenseNotLocked " + RemoteLicensingServiceImpl.MESSAGE));
			assertEquals(0, host.getLicensingServiceSupport().getLockResult().getResult());

			// no server at the address
			String address = "127.0.0.1:" + freePort(false);
			license.setProperty(LicenseHostPro.PROPERTY_LICENSING_SERVER_ADDRESS, address);
			assertEquals(7, LicenseHostProTest.check(host, license));
			assertEquals(-1, host.getLicensingServiceSupport().getLockResult().getResult());
			assertEquals("Unable to reach the licensing server at " + address, host.getLicensingServiceSupport().getLockResult().getMessage());
		} finally {
			// Releasing in finally frees the host's resources even when an assertion fails.
			host.release();
		}
	}

	/**
	 * Puts back a saved property or clears it when none was set; System.setProperty throws
	 * NullPointerException for a null value, so a null cannot be restored directly.
	 */
	static void restore(String name, String value) {
		if (value != null)
			System.setProperty(name, value);
		else
			System.clearProperty(name);
	}
}
