package com.jp.protection.pub;

/**
 * Base class for protection factories
 */
public abstract class ProtectionFactoryBase {

	protected ProtectionFactoryBase() {
		super();
	}

}
