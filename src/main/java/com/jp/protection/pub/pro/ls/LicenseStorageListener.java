/*
 * A BasicLicenseStorage notifies these callbacks before and after each load and save; the calls
 * made afterwards report whether it succeeded.
 */
package com.jp.protection.pub.pro.ls;

import java.util.EventListener;

/**
 * Told when a license storage is loaded or saved
 */
public interface LicenseStorageListener extends EventListener {

    public void beforeLicenseStorageLoad(BasicLicenseStorage storage);

    public void licenseStorageLoaded(BasicLicenseStorage storage, boolean succeeded);

    public void beforeLicenseStorageSave(BasicLicenseStorage storage);

    public void licenseStorageSaved(BasicLicenseStorage storage, boolean succeeded);
}
