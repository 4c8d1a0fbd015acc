/*
 * Stores a JarLicenseStorage to a jar file and loads it back, and checks that a changed license
 * entry makes loading fail. store builds a storage with a license saved under "a/one" and an entry
 * "b" that has no license, then writes it to a temporary file. The round-trip test loads that file
 * with the separate-license setting both on and off, then checks entries, license bytes, the next
 * entry ID and a decrypted license number. The tamper test copies the jar entry by entry and
 * replaces one license body.
 */
package com.jp.protection.pub.pro.ls;

import static org.junit.Assert.*;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.TestLicenses;

import dev.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarLicenseStorageTest {

	@Rule
	public TemporaryFolder fTmp = new TemporaryFolder();

	/** @return a stored storage with a license under a/one and an empty entry b */
	File store(boolean separateLicense, byte[] license) throws Exception {
		JarLicenseStorage storage = new JarLicenseStorage();
		storage.setSeparateLicense(separateLicense);
		// Creating a reader registers an entry at that path, which is why two entries ("a/one" and
		// "b") are loaded back later.
		LicenseReader reader = storage.createLicenseReader("a/one");
		reader.setDecryptKeyBytes(TestLicenses.KEY);
		reader.saveLicense(license);
		storage.createLicenseReader("b");
		assertTrue(storage.isModified());
		File file = fTmp.newFile();
		storage.store(file);
		return file;
	}

	@Test
	public void entriesAndLicensesSurviveStoreAndLoad() throws Exception {
		byte[] license = TestLicenses.expired(3);
		// Both layouts are checked, with the license stored separately and without.
		for (boolean separate : new boolean[] { true, false }) {
			JarLicenseStorage loaded = new JarLicenseStorage();
			loaded.load(store(separate, license));
			assertEquals(separate, loaded.isSeparateLicense());
			// The recursive listing from the root "" finds both entries; the non-recursive listing
			// under "a" finds only "a/one".
			assertEquals(2, loaded.getLicenseEntries("", true).size());
			assertEquals(1, loaded.getLicenseEntries("a", false).size());
			assertArrayEquals(license, loaded.getLicenseEntry("a/one").getLicenseBytes());
			// With two entries loaded, the next entry created gets ID 3.
			assertEquals(3, loaded.createLicenseEntry().getID());
			LicenseReader reader = loaded.createLicenseReader("a/one");
			// A reader needs the same decrypt key that was set when the license was saved.
			reader.setDecryptKeyBytes(TestLicenses.KEY);
			assertEquals("TEST-3", reader.readLicense().getLicenseNumber());
		}
	}

	@Test
	public void tamperedLicenseFailsTheDigest() throws Exception {
		File file = store(true, TestLicenses.expired(3));
		File tampered = fTmp.newFile();
		JarInputStream in = new JarInputStream(new FileInputStream(file));
		// The original manifest is copied unchanged, so only the entry bytes differ from the
		// stored file.
		JarOutputStream out = new JarOutputStream(new FileOutputStream(tampered), in.getManifest());
		for (JarEntry e = in.getNextJarEntry(); e != null; e = in.getNextJarEntry()) {
			out.putNextEntry(new JarEntry(e.getName()));
			// Inside the jar the license for "a/one" lives under "licenses/a/one"; it gets a newly
			// generated expired license, and every other entry is copied byte for byte.
			out.write(e.getName().equals("licenses/a/one") ? TestLicenses.expired(3) : StreamUtil.readB(in));
		}
		in.close();
		out.close();
		JarLicenseStorage storage = new JarLicenseStorage();
		try {
			storage.load(tampered);
			fail();
		} catch (IOException e) {
			assertEquals("License storage is corrupted", e.getMessage());
		}
		// A load that fails leaves the storage with no entries at all, not with entries from the
		// part of the file already read.
		assertTrue(storage.getLicenseEntries("", true).isEmpty());
	}
}
