package com.jp.protection.pub.pro.ls;

import java.io.Serializable;

/**
 * An entry of a license storage; its license bytes are stored by the
 * storage itself
 */
public class LicenseEntry implements Serializable {

    public static final long serialVersionUID = 1;

    public LicenseEntry(int id) {
        fID = id;
    }

    public int getID() {
        return fID;
    }

    public byte[] getLicenseBytes() {
        return fLicenseBytes;
    }

    public void setLicenseBytes(byte[] licenseBytes) {
        fLicenseBytes = licenseBytes;
    }

    /** entry ID */
    protected int fID;
    /** license bytes */
    protected transient byte[] fLicenseBytes;
}
