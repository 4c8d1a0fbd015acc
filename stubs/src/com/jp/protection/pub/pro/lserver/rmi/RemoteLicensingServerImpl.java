/*
 * STAND-IN for the vendor's licensing server (not part of this project):
 * creates and releases the refusing licensing sessions of
 * RemoteLicensingServiceImpl. See StandInLicensingServer.
 */
package com.jp.protection.pub.pro.lserver.rmi;

import java.rmi.RemoteException;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

public class RemoteLicensingServerImpl extends UnicastRemoteObject implements RemoteLicensingServer {

	/** Lock timeout the sessions report */
	public static final long TIMEOUT = 60000;

	public RemoteLicensingServerImpl(RMIServerSocketFactory ssf) throws RemoteException {
		super(0, null, ssf);
		fServerSocketFactory = ssf;
	}

	public RemoteLicensingService createLicensingService(Map attributes) throws RemoteException {
		String ticket = UUID.randomUUID().toString();
		RemoteLicensingServiceImpl service = new RemoteLicensingServiceImpl(ticket, TIMEOUT, fServerSocketFactory);
		fServices.put(ticket, service);
		return service;
	}

	public void releaseLicensingService(String ticket) {
		RemoteLicensingServiceImpl service = (RemoteLicensingServiceImpl) fServices.remove(ticket);
		if (service != null)
			unexport(service);
	}

	/** Releases every session */
	public void releaseAll() {
		for (Object ticket : fServices.keySet().toArray())
			releaseLicensingService((String) ticket);
	}

	static void unexport(java.rmi.Remote object) {
		try {
			UnicastRemoteObject.unexportObject(object, true);
		} catch (java.rmi.NoSuchObjectException e) {
		}
	}

	protected RMIServerSocketFactory fServerSocketFactory;
	/** sessions by ticket */
	protected Hashtable fServices = new Hashtable();
}
