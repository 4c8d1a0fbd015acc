/*
 * STAND-IN for the vendor's licensing server (not part of this project):
 * a licensing session that refuses every license lock, confirmation, unlock
 * and license request (result 0 with a message). See StandInLicensingServer.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import java.rmi.RemoteException;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

public class RemoteLicensingServiceImpl extends UnicastRemoteObject implements RemoteLicensingService {

	public static final String MESSAGE = "Refused by the stand-in licensing server";

	public RemoteLicensingServiceImpl(String ticket, long timeout, RMIServerSocketFactory ssf) throws RemoteException {
		super(0, null, ssf);
		fTicket = ticket;
		fTimeout = timeout;
	}

	public LicensingServiceResult canLockLicense(LicenseData.Request request, Map context) {
		return refuse();
	}

	public LicensingServiceResult confirmLicenseLock(String ticket, Map context) {
		return refuse();
	}

	public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request, Map context, int options) {
		return new LicensingServiceResultImpl.LicenseResultImpl(0, MESSAGE, null);
	}

	public String getTicket() {
		return fTicket;
	}

	public long getTimeout() {
		return fTimeout;
	}

	public LicensingServiceResult lockLicense(LicenseData.Request request, Map context) {
		return refuse();
	}

	public LicensingServiceResult unlockLicense(String ticket, Map context) {
		return refuse();
	}

	protected LicensingServiceResult refuse() {
		return new LicensingServiceResultImpl(0, MESSAGE, null);
	}

	protected String fTicket;
	protected long fTimeout;
}
