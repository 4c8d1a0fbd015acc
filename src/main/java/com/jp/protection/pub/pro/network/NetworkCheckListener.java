package com.jp.protection.pub.pro.network;

import java.util.EventListener;

/**
 * Told when more copies of a license run on the LAN than it allows
 */
public interface NetworkCheckListener extends EventListener {

	/** @param numberCopies the number of copies found */
	public void numberCopiesViolation(NetworkCheck check, int numberCopies);
}
