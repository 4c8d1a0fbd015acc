package com.jp.protection.pub;

import dev.util.prefs.PreferencesUtil;

import java.text.MessageFormat;
import java.util.prefs.Preferences;

/**
 * Secret storage implementation based upon the use of the preferences API
 */
public class PreferencesSecretStorage implements SecretStorage {

	/**
	 * Constructor
	 * 
	 * @param iNodeName
	 *            the unique node name for the preferences storage
	 * @param iUseUserPrefs
	 *            pass <code>true</code> to use the user preferences
	 *            , <code>false</code> to use the system or machine wide
	 *            preferences
	 * @param iSkipEncr
	 *            pass <code>true</code> if the stored password is not to be
	 *            encrypted
	 */
	public PreferencesSecretStorage(String iNodeName, boolean iUseUserPrefs,
			boolean iSkipEncr) {
		this(PreferencesUtil.getNode(iUseUserPrefs ? (Preferences
				.userRoot()) : (Preferences.systemRoot()), iNodeName), iSkipEncr);
	}

	/**
	 * Constructor
	 * 
	 * @param iNodeName
	 *            the unique node name for the preferences storage
	 * @param iUseUserPrefs
	 *            pass <code>true</code> to use the user preferences
	 *            , <code>false</code> to use the system or machine wide
	 *            preferences
	 */
	public PreferencesSecretStorage(String iNodeName, boolean iUseUserPrefs) {
		this(iNodeName, iUseUserPrefs, false);
	}

	/**
	 * Constructor
	 * 
	 * @param iPrefs
	 *            the associated preferences tree node
	 */
	public PreferencesSecretStorage(Preferences iPrefs) {
		this(iPrefs, false);
	}

	/**
	 * Constructor
	 * 
	 * @param iPrefs
	 *            the associated preferences tree node
	 * @param iSkipEncr
	 *            pass <code>true</code> if the stored password is not to be
	 *            encrypted
	 */
	public PreferencesSecretStorage(Preferences iPrefs, boolean iSkipEncr) {
		super();
		setPreferences(iPrefs);
		this.skipEncryption = iSkipEncr;
	}

	/** @see SecretStorage#getProperty */
	public String getProperty(String iName) {
		return getProperty(iName, null);
	}

	/** @see SecretStorage#getProperty */
	public String getProperty(String iName, String iDefault) {
		if (iName == null) {
			return null;
		}
		String out = preferences.get(encrypt(iName), iDefault);
		if (out != null && !out.equals(iDefault)) {
			out = decrypt(out);
		}
		return out;
	}

	/** @see SecretStorage#setProperty */
	public Object setProperty(String iName, String iValue) {
		if (iName == null) {
			return null;
		}
		Object out = getProperty(iName);
		if (iValue != null) {
			preferences.put(encrypt(iName), encrypt(iValue));
			return out;
		}
		preferences.remove(encrypt(iName));
		return out;
	}

	/** @see SecretStorage#load */
	public void load() {
		try {
			preferences.sync();
		} catch (Exception e) {
			error(e);
		}
	}

	/** @see SecretStorage#save */
	public void save() {
		try {
			preferences.flush();
		} catch (Exception e) {
			error(e);
		}
	}

	/**
	 * @return Returns the Preferences.
	 */
	public Preferences getPreferences() {
		return preferences;
	}

	/**
	 * @param iPrefs
	 *            The Preferences to set.
	 */
	public void setPreferences(Preferences iPrefs) {
		if (iPrefs == null)
			throw new IllegalArgumentException(EXCEPTION_TEXT);
		this.preferences = iPrefs;
	}

	/**
	 * @return <code>true</code> if the stored password is not to be encrypted,
	 *         <code>false</code> otherwise
	 */
	public boolean isSkipEncryption() {
		return skipEncryption;
	}

	/**
	 * Encrypt the given string value
	 * 
	 * @param iInput
	 *            The string value to encrypt
	 * @return The encrypted string value
	 */
	private String encrypt(String iInput) {
		if (isSkipEncryption())
			return iInput;
		char[] buffer = iInput.toCharArray();
		for (int i = 0, n = buffer.length; i < n; i++)
			buffer[i] ^= ~0;
		return new String(buffer);
	}

	/**
	 * Decrypt the given string value
	 * 
	 * @param iInput
	 *            The string value to decrypt
	 * @return The decrypted string value
	 */
	private String decrypt(String iInput) {
		if (isSkipEncryption())
			return iInput;
		char[] buffer = iInput.toCharArray();
		for (int i = 0, n = buffer.length; i < n; i++)
			buffer[i] ^= ~0;
		return new String(buffer);
	}

	/**
	 * @return <code>true</code> if errors are to be printed,
	 *         <code>false</code> otherwise
	 */
	public boolean isVerbose() {
		return fVerbose;
	}

	public void setVerbose(boolean iState) {
		this.fVerbose = iState;
	}

	/**
	 * Print the given stack trace
	 * 
	 * @param iErr
	 *            The stack trace to print
	 */
	protected void error(Throwable iErr) {
		if (isVerbose())
			iErr.printStackTrace();
	}

	/**
	 * The associated preferences tree node
	 */
	private Preferences preferences;

	/**
	 * <code>true</code> if the stored password is not to be encrypted,
	 * <code>false</code> otherwise
	 */
	private final boolean skipEncryption;

	/**
	 * Verbose for troubleshooting
	 */
	protected boolean fVerbose = false;

	/**
	 * Provider for secret storage implementations based upon the preferences
	 * API
	 */
	public static class Provider implements SecretStorage.Provider {

		/**
		 * Default Constructor
		 */
		public Provider() {
			super();
		}

		/**
		 * Constructor
		 * 
		 * @param iNodeName
		 *            the unique node name for the preferences storage
		 * @param iUseUserPrefs
		 *            pass <code>true</code> to use the user preferences
		 *            , <code>false</code> to use the system or machine wide
		 *            preferences
		 */
		public Provider(String iNodeName, boolean iUseUserPrefs) {
			super();
			this.fNodeName = iNodeName;
			this.fUserPreferences = iUseUserPrefs;
		}

		/** @see com.jp.protection.pub.SecretStorage.Provider#getInstantiationStr() */
		public String getInstantiationStr() {
			return INSTANTIATION_FORMAT
					.format(new Object[] { this.fNodeName,
							this.fUserPreferences ? Boolean.TRUE : Boolean.FALSE });
		}

		/**
		 * @return Returns the Node Name.
		 */
		public String getNodeName() {
			return fNodeName;
		}

		/**
		 * @param iNodeName
		 *            the Node Name to set.
		 */
		public void setNodeName(String iNodeName) {
			this.fNodeName = iNodeName;
		}

		/**
		 * @return Returns whether to use the user or system wide shared
		 *         Preferences.
		 */
		public boolean isUserPreferences() {
			return fUserPreferences;
		}

		/**
		 * @param iUserPrefs
		 *            the user Preferences switch setting.
		 */
		public void setUserPreferences(boolean iUserPrefs) {
			this.fUserPreferences = iUserPrefs;
		}

		/** @see com.jp.protection.pub.SecretStorage.Provider#create() */
		public SecretStorage create() {
			return new PreferencesSecretStorage(getNodeName(),
					isUserPreferences());
		}

		/**
		 * @see java.lang.Object#clone()
		 */
		public Object clone() {
			try {
				return super.clone();
			} catch (Exception e) {
				throw new IllegalStateException(e.getMessage());
			}
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			StringBuffer out = new StringBuffer();
			out.append(isUserPreferences() ? LABELS[0] : LABELS[1]);
			out.append(getNodeName());
			return out.toString();
		}

		/**
		 * @return The Type of Secret Storage Provider.
		 */
		public String getType() {
			return TYPE;
		}

		/**
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(final Object iCompareTo) {
			if (iCompareTo == this)
				return true;
			if (!(iCompareTo instanceof Provider))
				return false;
			return toString().equals(iCompareTo.toString());
		}

		private static final MessageFormat INSTANTIATION_FORMAT;
		private static final String[] LABELS;
		public static final String TYPE;
		public static final long serialVersionUID = 1;

		static {
			TYPE = decodeLabel("K}3\u0014{ij8\u0011{h");
			LABELS = new String[] { decodeLabel("N|3\u0000>k}3\u0014{ij8\u0011{h5v"), decodeLabel("Hv%\u0006{v/&\u0000{}j$\u0017pxj%H>"),
					decodeLabel("uj!R}tbx\u0018n5\u007f$\u001dj~l\"\u001bqu!&\u0007|5_$\u0017x~}3\u001c}~|\u0005\u0017}ij\"!jt}7\u0015{3--Bc9#v\u0009/f&") };
			INSTANTIATION_FORMAT = new MessageFormat(LABELS[2]);
		}

		/**
		 * Decodes an embedded string by XOR-ing each character with a
		 * repeating five-value key
		 */
		private static String decodeLabel(String iEncoded) {
			char[] chars = iEncoded.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 27;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 86;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 30;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}

		/**
		 * <code>true</code> to use the user preferences, <code>false</code> to
		 * use the system or machine wide preferences
		 */
		protected boolean fUserPreferences = true;

		/**
		 * The unique node name for the preferences storage
		 */
		protected String fNodeName;

	}

	/**
	 * Exception text for rejected preferences nodes
	 */
	private static final java.lang.String EXCEPTION_TEXT = decodeMessage("W{}\u0010\u0014ulv\u0015\u0014t)v\u0019\u0015b)u\u0003\u0002s)v\u0019\u0005'k}V\u001fret");

	/**
	 * Decodes an embedded string by XOR-ing each character with a repeating
	 * five-value key
	 */
	private static String decodeMessage(String iEncoded) {
		char[] chars = iEncoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 7;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 24;
				break;
			case 3:
				key = 118;
				break;
			default:
				key = 113;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
