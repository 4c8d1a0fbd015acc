/*
 * A serializable value holding a result code, a message and a lock ticket. The nested subtype adds
 * license bytes for the answers to license requests.
 */
package com.jp.protection.pub.pro.lserver;

/**
 * Result of a licensing service request
 */
public class LicensingServiceResultImpl implements LicensingServiceResult {

	public static final long serialVersionUID = 1;

	protected static final String[] RESULT_NAMES = { "ERROR", "REFUSED", "OK", "EXPIRED", "REVOKED" };

	public LicensingServiceResultImpl(int result, String message, String ticket) {
		fResult = result;
		fMessage = message;
		fTicket = ticket;
	}

	public int getResult() {
		return fResult;
	}

	public String getMessage() {
		return fMessage;
	}

	public String getTicket() {
		return fTicket;
	}

	/** @return the name of the result code */
	public static String getResultStr(int result) {
		// Codes -1 to 3 index RESULT_NAMES shifted by one, so -1 gives ERROR and 1 gives OK; any
		// other code, such as 7, yields UNKNOWN(7).
		return result >= -1 && result <= 3 ? RESULT_NAMES[result + 1] : "UNKNOWN(" + result + ")";
	}

	/** result code */
	protected int fResult;
	/** message */
	protected String fMessage;
	/** lock ticket */
	protected String fTicket;

	/**
	 * Result of a license request
	 */
	public static class LicenseResultImpl extends LicensingServiceResultImpl implements LicenseResult {

		public static final long serialVersionUID = 1;

		public LicenseResultImpl(int result, String message, byte[] licenseBytes) {
			// License results carry no lock ticket, so the ticket is set to null here.
			super(result, message, null);
			fLicenseBytes = licenseBytes;
		}

		public byte[] getLicenseBytes() {
			return fLicenseBytes;
		}

		/** license bytes */
		protected byte[] fLicenseBytes;
	}
}
