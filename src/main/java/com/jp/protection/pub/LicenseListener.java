package com.jp.protection.pub;

/**
 * Listener for both license host and license reader events
 */
public interface LicenseListener extends LicenseHostListener,
		LicenseReaderListener {
}
