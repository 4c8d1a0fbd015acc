/*
 * Tests PreferencesSecretStorage on a test-only preferences node, and the LicenseHost helpers that
 * read numbers and dates from such a storage; tearDown removes the node so each test starts empty.
 */
package com.jp.protection.pub;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Date;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class PreferencesSecretStorageTest {

	static final String NODE = "com/jp/protection/test-core-secret";

	Preferences fNode = Preferences.userRoot().node(NODE);

	@After
	public void tearDown() throws Exception {
		fNode.removeNode();
	}

	@Test
	public void propertiesSurviveANewStorageAndAreScrambled() throws Exception {
		// The path with doubled slashes and a trailing slash names the same node as fNode, as the
		// reads through fNode below show.
		PreferencesSecretStorage storage = new PreferencesSecretStorage("/" + NODE.replace("/", "//") + "/", true);
		assertNull(storage.setProperty("count", "7"));
		storage.save();
		assertEquals("7", new PreferencesSecretStorage(fNode).getProperty("count"));
		// No preference key is named count, so the property is stored under another, scrambled
		// name.
		assertFalse(Arrays.asList(fNode.keys()).contains("count"));

		// Setting null removes the property and returns its old value, so a new storage falls back
		// to the given default.
		assertEquals("7", storage.setProperty("count", null));
		assertEquals("none", new PreferencesSecretStorage(fNode).getProperty("count", "none"));

		// This storage writes "plain" under its own key, readable directly from the node.
		new PreferencesSecretStorage(fNode, true).setProperty("plain", "v");
		assertEquals("v", fNode.get("plain", null));
	}

	@Test
	public void hostReadsNumbersAndDatesFromItsSecretStorage() {
		LicenseHost host = new LicenseHost();
		host.setSecretStorage(new PreferencesSecretStorage(fNode));
		host.saveSecretStorageProperty("count", "5");
		host.saveSecretStorageProperty("date", "1000");
		host.saveSecretStorageProperty("bad", "x");
		assertEquals(5, host.loadSecretStorageIntProperty("count", true, 0, false));
		// The date is stored as milliseconds, so "1000" reads as new Date(1000).
		assertEquals(new Date(1000), host.loadSecretStorageDateProperty("date", false, null, false));
		// An unparsable value gives the default when the last argument is false and throws
		// IllegalStateException when it is true.
		assertEquals(-1, host.loadSecretStorageIntProperty("bad", false, -1, false));
		assertNull(host.loadSecretStorageDateProperty("none", false, null, false));
		try {
			host.loadSecretStorageIntProperty("bad", false, -1, true);
			fail();
		} catch (IllegalStateException e) {
		}
	}
}
