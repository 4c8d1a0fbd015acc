package dev.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Random;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Discovers responders (such as licensing servers) on the LAN: broadcasts a request packet
 * (UDP) every period until stopped, and reports every response with the same signature
 * that echoes the request's host id and timestamp.<br />
 * The target address and port are the system properties {@link #PROPERTY_ADDRESS}
 * (default the LAN broadcast) and {@link #PROPERTY_PORT}.
 */
public class NetworkDiscovery {

	/** The system property of the address the requests are sent to. */
	public static final String PROPERTY_ADDRESS = "dev.net.discovery.address";

	/** The system property of the port the requests are sent to. */
	public static final String PROPERTY_PORT = "dev.net.discovery.port";

	public static final String DEFAULT_ADDRESS = "255.255.255.255";

	public static final int DEFAULT_PORT = 47311;

	/** @param period the period in seconds between the requests. */
	public NetworkDiscovery(int period) {

		// At least one second. A period of 0 or -5 gives 1000 ms, 30 gives 30000. Periods above
		// 2147483 seconds overflow the int.
		fPeriod = Math.max(1, period) * 1000;
	}

	protected int fPeriod;

	protected String fSignature;

	/**
	 * Random per instance, so responses to other hosts' requests do not match.
	 */
	protected long fHostID = new Random().nextLong();

	protected long fTimestamp;

	protected Vector fListeners = new Vector();

	protected DatagramSocket fSocket;

	public void setSignature(String signature) {

		fSignature = signature;
	}

	public String getSignature() {

		return fSignature;
	}

	public void addNetworkDiscoveryListener(NetworkDiscoveryListener l) {

		fListeners.add(l);
	}

	public void removeNetworkDiscoveryListener(NetworkDiscoveryListener l) {

		fListeners.remove(l);
	}

	/** Creates the request packet, sent every period. */
	protected NetworkDiscoveryPacket createRequest() {

		return new NetworkDiscoveryPacket(fSignature, fHostID, fTimestamp, NetworkDiscoveryPacket.TYPE_REQUEST);
	}

	public synchronized boolean isRunning() {

		return fSocket != null;
	}

	/** Starts the discovery (if not running). */
	public synchronized void start() {

		// A second start while running does nothing.
		if (fSocket != null)
			return;
		try {
			fSocket = new DatagramSocket();
			fSocket.setBroadcast(true);
			// receive blocks at most one period, so the request is resent even when nobody
			// answers.
			fSocket.setSoTimeout(fPeriod);
		} catch (IOException e) {
			e.printStackTrace();
			fSocket = null;
			return;
		}
		// A new timestamp per start, so late responses to an earlier run no longer match.
		fTimestamp = System.currentTimeMillis();
		fire(0, null, null);
		// The thread keeps its own socket, not the field. After stop and a new start, the old
		// thread still ends once its socket is closed.
		final DatagramSocket socket = fSocket;
		Thread t = new Thread("NetworkDiscovery") {

			public void run() {

				discover(socket);
			}
		};
		// A daemon thread does not keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	/** Stops the discovery (if running). */
	public void stop() {

		synchronized (this) {
			if (fSocket == null)
				return;
			fSocket.close();
			fSocket = null;
		}
		// Fired outside the lock. Listeners get the event later on the Swing thread.
		fire(1, null, null);
	}

	protected void discover(DatagramSocket socket) {

		byte[] buf = new byte[2048];
		try {
			// Address and port are read once per run, so property changes take effect on the next
			// start.
			InetAddress target = InetAddress.getByName(System.getProperty(PROPERTY_ADDRESS, DEFAULT_ADDRESS));
			int port = Integer.getInteger(PROPERTY_PORT, DEFAULT_PORT).intValue();
			while (!socket.isClosed()) {
				byte[] request = createRequest().toBytes();
				socket.send(new DatagramPacket(request, request.length, target, port));
				// Responses are read until the period is over, then the request is sent again.
				long next = System.currentTimeMillis() + fPeriod;
				try {
					while (System.currentTimeMillis() < next) {
						// A new packet each time, because receive shrinks a packet's length to the
						// last datagram. Datagrams over 2048 bytes are cut off.
						DatagramPacket dp = new DatagramPacket(buf, buf.length);
						socket.receive(dp);
						NetworkDiscoveryPacket p;
						try {
							p = NetworkDiscoveryPacket.fromBytes(dp.getData(), dp.getOffset(), dp.getLength());
						} catch (IOException e) {
							// Datagrams that do not parse are skipped.
							continue;
						}
						// Only responses to this host's current request, with the same signature,
						// are reported.
						if (p.getType() == NetworkDiscoveryPacket.TYPE_RESPONSE && p.getHostID() == fHostID
								&& p.getTimestamp() == fTimestamp && p.getSignature().equals(fSignature))
							fire(2, dp.getAddress(), p);
					}
				} catch (SocketTimeoutException e) {
				}
			}
		} catch (IOException e) {
			// A closed socket means stop was called. The exception is then the normal way out of
			// receive and is not logged.
			if (!socket.isClosed()) {
				e.printStackTrace();
				stop();
			}
		}
	}

	/** Delivers an event to the listeners on the Swing thread.
	 * @param type 0 started, 1 finished, 2 address discovered. */
	protected void fire(final int type, final InetAddress address, final NetworkDiscoveryPacket packet) {

		final NetworkDiscovery source = this;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				// A copy, so listeners may add or remove listeners while being notified.
				Object[] listeners = fListeners.toArray();
				for (int i = 0; i < listeners.length; i++) {
					NetworkDiscoveryListener l = (NetworkDiscoveryListener)listeners[i];
					if (type == 0)
						l.networkDiscoveryStarted(source);
					else if (type == 1)
						l.networkDiscoveryFinished(source);
					else
						l.addressDiscovered(source, address, packet);
				}
			}
		});
	}
}
