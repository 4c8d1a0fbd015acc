/*
 * Runs several NetworkCheck instances on the loopback broadcast address and checks that only the
 * host's own check reports a second copy of its license. start gives each check a product ID, a
 * license number that also serves as its signature, one allowed copy and a host policy. It adds a
 * recording listener to stand-alone checks, keeps each check so tearDown can stop it, then starts
 * the check. The stand-alone checks use L-1, L-2 and two copies of L-3 under policy 2; the host's
 * check uses L-1, so it meets one other copy.
 */
package com.jp.protection.pub.pro.network;

import static org.junit.Assert.*;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.lserver.rmi.StandInServerRunListener;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class NetworkCheckTest {

	Vector<NetworkCheck> fChecks = new Vector<NetworkCheck>();
	/**
	 * Copy counts reported by any check other than the host's; the test expects this list to stay
	 * empty.
	 */
	Vector<Integer> fOthers = new Vector<Integer>();

	@After
	public void tearDown() {
		for (NetworkCheck check : fChecks)
			check.stop();
		System.clearProperty(NetworkCheck.PROPERTY_ADDRESS);
		System.clearProperty(NetworkCheck.PROPERTY_PORT);
	}

	NetworkCheck start(NetworkCheck check, String licenseNumber, int hostPolicy) throws Exception {
		check.setProductID("4711");
		check.setLicenseNumber(licenseNumber);
		check.setSignature(licenseNumber);
		check.setNumberCopies(1);
		check.setCheckHostPolicy(hostPolicy);
		// Vector.add always returns true, so the condition depends on the listener list: the
		// host's check already has a listener, and only stand-alone checks get the recording one.
		if (fChecks.add(check) && check.fListeners.isEmpty()) // not the host's own check
			check.addNetworkCheckListener(new NetworkCheckListener() {
				public void numberCopiesViolation(NetworkCheck c, int numberCopies) {
					fOthers.add(numberCopies);
				}
			});
		check.check();
		// A short pause after each start gives the check time to begin before the next one starts.
		Thread.sleep(20);
		return check;
	}

	@Test
	public void secondCopyOfALicenseIsReportedToTheHost() throws Exception {
		System.setProperty(NetworkCheck.PROPERTY_PORT, String.valueOf(StandInServerRunListener.freePort(true)));
		System.setProperty(NetworkCheck.PROPERTY_ADDRESS, "127.255.255.255");
		final CountDownLatch violation = new CountDownLatch(1);
		LicenseHostPro host = new LicenseHostPro(null, new LicenseAdapter(false) {
			public void numberCopiesViolation(LicenseHost h, License license, int numberCopies) {
				// The host is expected to see two copies of L-1, its own and the stand-alone one.
				assertEquals(2, numberCopies);
				violation.countDown();
			}
		});
		start(new NetworkCheck(), "L-1", 1);
		start(new NetworkCheck(), "L-2", 1);
		start(new NetworkCheck(), "L-3", 2);
		start(new NetworkCheck(), "L-3", 2);
		start(host.getNetworkCheck(), "L-1", 1);
		assertTrue(violation.await(5, TimeUnit.SECONDS));
		// Waiting two check periods gives any false report from the other checks time to arrive
		// before fOthers is checked.
		Thread.sleep(2 * NetworkCheck.PERIOD);
		// other license numbers, and copies on one host under host policy 2, are no violation
		assertTrue(fOthers.isEmpty());
	}
}
