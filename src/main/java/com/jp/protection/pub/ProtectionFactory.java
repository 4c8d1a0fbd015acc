package com.jp.protection.pub;

import com.jp.protection.gui.dialogs.DefaultLicenseAcceptanceDelegate;
import com.jp.protection.gui.dialogs.DefaultLicenseAdapter;
import com.jp.protection.gui.dialogs.DefaultLicenseReaderIssueResolver;
import com.jp.protection.gui.dialogs.LicenseAboutDialog;
import com.jp.protection.gui.dialogs.LicensingWizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Default factory for all protection components included with this package
 */
public class ProtectionFactory extends ProtectionFactoryBase {

	/**
	 * @return the singleton instance of <code>ProtectionFactory</code>,
	 *         created on first use.
	 */
	public static ProtectionFactory getInstance() {
		if (fInstance == null)
			try {
				fInstance = (ProtectionFactory) fProtectionFactoryClass
						.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(STRINGS[1]);
			}
		return fInstance;
	}

	/**
	 * Initializes factory default values for use with professional (enhanced
	 * protection package)
	 */
	public static void initProfessional() {
		fProtectionFactoryClass = professionalFactoryClassCache == null ? professionalFactoryClassCache = ProtectionFactory
				.loadClass(STRINGS[0]) : professionalFactoryClassCache;
		fInstance = null;
	}

	/**
	 * @param iParent
	 *            the parent component for the licensing wizard
	 * @param iInfo
	 *            the product information
	 * @return a new instance of <code>LicensingWizard</code> using the default
	 *         factory
	 */
	public static LicensingWizard createLicensingWizard(LicenseReader iReader,
			Component iParent, ProductInfo iInfo) {
		return getInstance().createLicensingWizardInt(iReader, iParent, iInfo);
	}

	/**
	 * @param iParent
	 *            the parent component for the about dialog
	 * @param iInfo
	 *            the product information
	 * @return a new instance of <code>LicenseAboutDialog</code> using the
	 *         default factory
	 */
	public static LicenseAboutDialog createLicenseAboutDialog(
			Component iParent, ProductInfo iInfo) {
		return getInstance().createLicenseAboutDialogInt(iParent, iInfo);
	}

	/**
	 * @return a new instance of <code>LicenseReader</code> using the default
	 *         factory
	 */
	public static LicenseReader createLicenseReader() {
		return getInstance().createLicenseReaderInt();
	}

	/**
	 * @return a new instance of <code>LicenseHost</code> using the default
	 *         factory
	 */
	public static LicenseHost createLicenseHost() {
		return getInstance().createLicenseHostInt(null, null);
	}

	/**
	 * @return a new instance of <code>LicenseHost</code> using the default
	 *         factory
	 * @param iReader
	 *            the license reader
	 */
	public static LicenseHost createLicenseHost(LicenseReader iReader) {
		return getInstance().createLicenseHostInt(iReader, null);
	}

	/**
	 * @return a new instance of <code>LicenseHost</code> using the default
	 *         factory
	 * @param iReader
	 *            the license reader
	 * @param iListener
	 *            the license host listener
	 */
	public static LicenseHost createLicenseHost(LicenseReader iReader,
			LicenseHostListener iListener) {
		return getInstance().createLicenseHostInt(iReader, iListener);
	}

	/**
	 * @param iParent
	 *            the parent component
	 * @return a new instance of <code>LicenseListener</code> using the default
	 *         factory
	 */
	public static LicenseListener createLicenseListener(Component iParent) {
		return getInstance().createLicenseListenerInt(iParent);
	}

	/**
	 * @return a new instance of <code>LicenseListener</code> using the default
	 *         factory
	 */
	public static LicenseListener createLicenseListener() {
		return createLicenseListener(null);
	}

	/**
	 * @param iParent
	 *            the parent component
	 * @param iInfo
	 *            the product information
	 * @return a new instance of <code>LicenseReaderIssueResolver</code> using
	 *         the default factory
	 */
	public static LicenseReaderIssueResolver createLicenseReaderIssueResolver(
			LicenseReader iReader, Component iParent, ProductInfo iInfo) {
		return getInstance().createLicenseReaderIssueResolverInt(iReader,
				iParent, iInfo);
	}

	/**
	 * @return a new instance of <code>LicenseReaderIssueResolver</code> using
	 *         the default factory
	 */
	public static LicenseReaderIssueResolver createLicenseReaderIssueResolver(
			LicenseReader iReader) {
		return getInstance().createLicenseReaderIssueResolverInt(iReader, null,
				null);
	}

	/**
	 * @param iParent
	 *            the parent component
	 * @param iInfo
	 *            the product information
	 * @return a new instance of <code>LicenseHostIssueResolver</code> using the
	 *         default factory
	 */
	public static LicenseHostIssueResolver createLicenseHostIssueResolver(
			LicenseHost iHost, Component iParent, ProductInfo iInfo) {
		return getInstance()
				.createLicenseHostIssueResolverInt(iHost, iParent, iInfo);
	}

	/**
	 * @param iParent
	 *            the parent component
	 * @param iMessage
	 *            the message to display to the user
	 * @return a new instance of <code>LicenseAcceptanceDelegate</code> using
	 *         the default factory
	 */
	public static LicenseAcceptanceDelegate createLicenseAcceptanceDelegate(
			Component iParent, String iMessage) {
		return getInstance().createLicenseAcceptanceDelegateInt(iParent,
				iMessage);
	}

	/**
	 * @return a new instance of <code>LicenseAcceptanceDelegate</code> using
	 *         the default factory
	 */
	public static LicenseAcceptanceDelegate createLicenseAcceptanceDelegate() {
		getInstance();
		return createLicenseAcceptanceDelegateInt();
	}

	/**
	 * Constructor
	 */
	public ProtectionFactory() {
		super();
	}

	/**
	 * @return a new instance of <code>SimpleLicenseAcceptanceDelegate</code>
	 */
	protected static LicenseAcceptanceDelegate createLicenseAcceptanceDelegateInt() {
		return new SimpleLicenseAcceptanceDelegate();
	}

	/**
	 * @return a new instance of <code>LicenseHost</code>
	 */
	protected LicenseHost createLicenseHostInt(LicenseReader iReader,
			LicenseHostListener iListener) {
		return new LicenseHost(iReader, iListener);
	}

	/**
	 * @param iParent
	 *            the parent component for the listener
	 * @return a new instance of <code>LicenseListener</code>
	 */
	protected LicenseListener createLicenseListenerInt(Component iParent) {
		return new DefaultLicenseAdapter(iParent);
	}

	/**
	 * @param iParent
	 *            the parent component for the issue resolver
	 * @param iInfo
	 *            the product information
	 * @return a new instance of <code>LicenseReaderIssueResolver</code>
	 */
	protected LicenseReaderIssueResolver createLicenseReaderIssueResolverInt(
			LicenseReader iReader, Component iParent, ProductInfo iInfo) {
		DefaultLicenseReaderIssueResolver out = new DefaultLicenseReaderIssueResolver(
				iReader, iParent);
		out.setProductInfo(iInfo);
		return out;
	}

	/**
	 * @return a new instance of <code>LicenseReader</code>
	 */
	protected LicenseReader createLicenseReaderInt() {
		return new LicenseReader();
	}

	/**
	 * @param iParent
	 *            the parent component for the about dialog
	 * @param iInfo
	 *            the product information
	 * @return a new instance of <code>LicenseAboutDialog</code>
	 */
	protected LicenseAboutDialog createLicenseAboutDialogInt(
			Component iParent, ProductInfo iInfo) {
		Window w = iParent instanceof Window ? (Window) iParent
				: (iParent != null ? SwingUtilities.getWindowAncestor(iParent)
						: null);
		LicenseAboutDialog out = null;
		if (w instanceof Dialog) {
			out = new LicenseAboutDialog((Dialog) w);
			out.setProductInfo(iInfo);
			return out;
		}
		if (w instanceof Frame) {
			out = new LicenseAboutDialog((Frame) w);
			out.setProductInfo(iInfo);
			return out;
		}
		out = new LicenseAboutDialog(iParent);
		out.setProductInfo(iInfo);
		return out;
	}

	/**
	 * @param iParent
	 *            parent component
	 * @param iMessage
	 *            the message to display to the user
	 * @return a new instance of <code>LicenseAcceptanceDelegate</code>
	 */
	protected LicenseAcceptanceDelegate createLicenseAcceptanceDelegateInt(
			Component iParent, String iMessage) {
		return new DefaultLicenseAcceptanceDelegate(iParent, iMessage);
	}

	/**
	 * @param iParent
	 *            the parent component for the issue resolver
	 * @param iInfo
	 *            the product information
	 * @return always <code>null</code> in this factory
	 */
	protected LicenseHostIssueResolver createLicenseHostIssueResolverInt(
			LicenseHost iHost, Component iParent, ProductInfo iInfo) {
		return null;
	}

	/**
	 * @param iParent
	 *            the parent component for the licensing wizard
	 * @param iInfo
	 *            the product information
	 * @return a new instance of <code>LicensingWizard</code>
	 */
	protected LicensingWizard createLicensingWizardInt(LicenseReader iReader,
			Component iParent, ProductInfo iInfo) {
		LicensingWizard out = new LicensingWizard(iParent);
		initLicensingWizard(out, iReader, iInfo);
		return out;
	}

	/**
	 * Initializes the given licensing wizard
	 * 
	 * @param iWizard
	 *            the licensing wizard to initialize
	 * @param iReader
	 *            the associated license reader instance
	 * @param iInfo
	 *            the associated product information
	 */
	protected void initLicensingWizard(LicensingWizard iWizard,
			LicenseReader iReader, ProductInfo iInfo) {
		iWizard.init(iReader, iInfo);
	}

	/**
	 * Loads the given class
	 * 
	 * @param iClassName
	 *            the fully qualified name of the class to load
	 * @return The class loaded
	 */
	static Class loadClass(java.lang.String iClassName) {
		try {
			return Class.forName(iClassName);
		} catch (ClassNotFoundException iErr) {
			throw new NoClassDefFoundError(iErr.getMessage());
		}
	}

	/**
	 * The current singleton instance
	 */
	protected static ProtectionFactory fInstance;

	/**
	 * The factory class to use when retrieving the singleton instance
	 */
	protected static Class fProtectionFactoryClass;

	/**
	 * Cached class of the professional factory
	 */
	static Class professionalFactoryClassCache;

	/**
	 * Cached class of the default factory
	 */
	static Class protectionFactoryClassCache;

	private static final String[] STRINGS = { decodeString(decodeChars("\u0014$\u001bp$\u0007e\u0006,!\u0003.\u0015*'\u0018%X.;\u0015e\u0006,!Y\u001b\u00041:\u0012(\u00027!\u0019\r\u0017=:\u00189\u000f\u000e<\u0018")),
			decodeString(decodeChars("\"%\u0017<\"\u0012k\u00021n\u00149\u0013?:\u0012k\u00026+W;\u00041:\u0012(\u00027!\u0019k\u0010?-\u0003$\u0004'n\u001e%\u0005*/\u0019(\u0013")) };

	static {
		protectionFactoryClassCache = ProtectionFactory
				.loadClass(decodeString(decodeChars("\u0014$\u001bp$\u0007e\u0006,!\u0003.\u0015*'\u0018%X.;\u0015e&,!\u0003.\u0015*'\u0018%0?-\u0003$\u0004'")));

		fProtectionFactoryClass = protectionFactoryClassCache;
	}

	/**
	 * First decoding stage: a single-character string gets its character
	 * XOR-ed with 78, longer strings pass unchanged.
	 * 
	 * @param encoded
	 *            the encoded string
	 * @return the partly decoded characters
	 */
	private static char[] decodeChars(final String encoded) {
		char[] input = encoded.toCharArray();
		if (input.length == 1) {
			input[0] ^= 78;
		}
		return input;
	}

	/**
	 * Second decoding stage: XOR each character with a repeating five-value
	 * key.
	 * 
	 * @param charArray
	 *            the characters to decode
	 * @return the decoded, interned string
	 */
	private static String decodeString(char[] charArray) {
		for (int i = 0; i < charArray.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 119;
				break;
			case 1:
				key = 75;
				break;
			case 2:
				key = 118;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 78;
				break;
			}
			charArray[i] = (char) (charArray[i] ^ key);
		}
		return new String(charArray).intern();
	}

}
