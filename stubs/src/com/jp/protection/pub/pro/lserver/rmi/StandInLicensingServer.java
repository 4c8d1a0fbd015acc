/*
 * STAND-IN for the vendor's licensing server (not part of this project):
 * an RMI registry on the loopback address binding RemoteLicensingServer,
 * whose sessions refuse every lock and license request, and a responder
 * that answers the discovery requests (dev.net) of signature
 * "LicensingServer" from this machine with the attribute "port".
 * Run: java -cp <classes:test-classes> com.jp.protection.pub.pro.lserver.rmi.StandInLicensingServer <port>
 */
package com.jp.protection.pub.pro.lserver.rmi;

import dev.net.NetworkDiscovery;
import dev.net.NetworkDiscoveryPacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;

public class StandInLicensingServer {

	/** Discovery signature the server answers */
	public static final String SIGNATURE = "LicensingServer";

	/** Name the server is bound under */
	public static final String NAME = "RemoteLicensingServer";

	/** Server sockets on the loopback address */
	static class LoopbackServerSocketFactory implements RMIServerSocketFactory {

		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}

		public boolean equals(Object o) {
			return o instanceof LoopbackServerSocketFactory;
		}

		public int hashCode() {
			return LoopbackServerSocketFactory.class.hashCode();
		}
	}

	/**
	 * Starts the server on the loopback address
	 * @param port the registry port
	 */
	public static StandInLicensingServer start(int port) throws IOException {
		if (System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		StandInLicensingServer server = new StandInLicensingServer();
		RMIServerSocketFactory ssf = new LoopbackServerSocketFactory();
		server.fRegistry = LocateRegistry.createRegistry(port, null, ssf);
		server.fServer = new RemoteLicensingServerImpl(ssf);
		server.fRegistry.rebind(NAME, server.fServer);
		server.fPort = port;
		server.startResponder();
		return server;
	}

	protected void startResponder() throws IOException {
		final DatagramSocket socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(Integer.getInteger(NetworkDiscovery.PROPERTY_PORT, NetworkDiscovery.DEFAULT_PORT).intValue()));
		fResponder = socket;
		Thread t = new Thread("StandInLicensingServer discovery") {
			public void run() {
				byte[] buf = new byte[2048];
				while (!socket.isClosed()) {
					try {
						DatagramPacket dp = new DatagramPacket(buf, buf.length);
						socket.receive(dp);
						NetworkDiscoveryPacket p = NetworkDiscoveryPacket.fromBytes(dp.getData(), dp.getOffset(), dp.getLength());
						if (p.getType() == NetworkDiscoveryPacket.TYPE_REQUEST && SIGNATURE.equals(p.getSignature())
								&& NetworkInterface.getByInetAddress(dp.getAddress()) != null) {
							NetworkDiscoveryPacket r = new NetworkDiscoveryPacket(SIGNATURE, p.getHostID(), p.getTimestamp(), NetworkDiscoveryPacket.TYPE_RESPONSE);
							r.getAttributes().put("port", String.valueOf(fPort));
							byte[] bytes = r.toBytes();
							socket.send(new DatagramPacket(bytes, bytes.length, dp.getSocketAddress()));
						}
					} catch (IOException e) {
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Stops the server */
	public void stop() {
		fResponder.close();
		fServer.releaseAll();
		RemoteLicensingServerImpl.unexport(fServer);
		RemoteLicensingServerImpl.unexport(fRegistry);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
		start(port);
		System.out.println("Stand-in licensing server ready on 127.0.0.1:" + port);
	}

	protected Registry fRegistry;
	protected RemoteLicensingServerImpl fServer;
	protected DatagramSocket fResponder;
	protected int fPort;
}
