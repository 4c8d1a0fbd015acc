package com.jp.protection.pub;

/**
 * Storage for values kept away from the user
 */
public interface SecretStorage {

	/** @return the property value, <code>null</code> if not set */
	public String getProperty(String name);

	/** @return the property value, <code>def</code> if not set */
	public String getProperty(String name, String def);

	/**
	 * Sets the property, a <code>null</code> value removes it
	 * 
	 * @return the previous value
	 */
	public Object setProperty(String name, String value);

	/** Reloads the values from the backing store */
	public void load();

	/** Flushes the values to the backing store */
	public void save();

	/**
	 * Creates secret storages
	 */
	public static interface Provider extends Cloneable, java.io.Serializable {

		/** @return the Java expression that creates the same storage */
		public String getInstantiationStr();

		/** @return a new secret storage */
		public SecretStorage create();

	}

}
