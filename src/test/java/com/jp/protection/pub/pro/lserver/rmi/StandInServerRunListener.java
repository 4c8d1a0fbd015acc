package com.jp.protection.pub.pro.lserver.rmi;

import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;

import dev.net.NetworkDiscovery;

import java.io.Closeable;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener (pom.xml): starts the stand-in licensing server on a free
 * loopback port for the test run and points the licensing server address
 * property at it, so that TestRmiLicensingServiceProvider runs unchanged.
 */
public class StandInServerRunListener extends RunListener {

	/**
	 * Static, so only one server is started per run.
	 */
	static StandInLicensingServer fServer;

	public void testRunStarted(Description description) throws Exception {
		// Skipped when an address is already given, so a run can point at another server.
		if (fServer != null || System.getProperty(LicensingServiceProviderFactory.PROPERTY_ADDRESS) != null)
			return;
		// A discovery port that is already set is kept.
		if (System.getProperty(NetworkDiscovery.PROPERTY_PORT) == null)
			System.setProperty(NetworkDiscovery.PROPERTY_PORT, String.valueOf(freePort(true)));
		int port = freePort(false);
		fServer = StandInLicensingServer.start(port);
		System.setProperty(LicensingServiceProviderFactory.PROPERTY_ADDRESS, "127.0.0.1:" + port);
	}

	/** @return a free loopback port, UDP or TCP */
	public static int freePort(boolean udp) throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		// Port 0 lets the system choose. The socket is closed before returning, so the port is
		// only likely to still be free.
		Closeable socket = udp ? new DatagramSocket(0, loopback) : new ServerSocket(0, 1, loopback);
		int port = udp ? ((DatagramSocket) socket).getLocalPort() : ((ServerSocket) socket).getLocalPort();
		socket.close();
		return port;
	}
}
