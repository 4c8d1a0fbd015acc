package com.jp.protection.pub.pro.lserver;

/**
 * Holds the timeout of the license locks of a licensing service
 */
public interface TimeoutHolder {

	/** @return the lock timeout in milliseconds */
	public long getTimeout();
}
