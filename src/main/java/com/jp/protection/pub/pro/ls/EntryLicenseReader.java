package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.LicenseReader;

/**
 * Reads the license of a license storage entry
 */
public class EntryLicenseReader extends LicenseReader {

    public EntryLicenseReader(LicenseEntry licenseEntry, String path) {
        fLicenseEntry = licenseEntry;
        setFileName(path);
    }

    /** @return the license bytes of the entry */
    protected byte[] loadLicenseBytes() {
        return fLicenseEntry.getLicenseBytes();
    }

    /** Sets the license bytes of the entry */
    protected void storeLicenseBytes(byte[] bytes) {
        fLicenseEntry.setLicenseBytes(bytes);
    }

    /** entry of the license */
    protected LicenseEntry fLicenseEntry;
}
