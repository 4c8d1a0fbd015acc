/*
 * The RMI remote form of a licensing session, so every call may throw RemoteException. Beyond the
 * lock operations, it reports the session ticket and the lock timeout in milliseconds.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote licensing session
 */
public interface RemoteLicensingService extends Remote {

	public LicensingServiceResult canLockLicense(LicenseData.Request request, Map context) throws RemoteException;

	public LicensingServiceResult confirmLicenseLock(String ticket, Map context) throws RemoteException;

	/** @param options -1 for the server's default */
	public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request request, Map context, int options) throws RemoteException;

	/** @return the session ticket */
	public String getTicket() throws RemoteException;

	/** @return the lock timeout in milliseconds */
	public long getTimeout() throws RemoteException;

	/**
	 * When the lock is granted, the result carries the ticket that is later passed to
	 * confirmLicenseLock and unlockLicense.
	 */
	public LicensingServiceResult lockLicense(LicenseData.Request request, Map context) throws RemoteException;

	public LicensingServiceResult unlockLicense(String ticket, Map context) throws RemoteException;
}
