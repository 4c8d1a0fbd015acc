package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote licensing server: creates the licensing sessions
 */
public interface RemoteLicensingServer extends Remote {

	public RemoteLicensingService createLicensingService(Map attributes) throws RemoteException;

	/** @param ticket the session ticket ({@link RemoteLicensingService#getTicket()}) */
	public void releaseLicensingService(String ticket) throws RemoteException;
}
