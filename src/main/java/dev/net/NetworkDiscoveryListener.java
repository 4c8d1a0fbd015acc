package dev.net;

import java.net.InetAddress;
import java.util.EventListener;

/**
 * Receives the events of a {@link NetworkDiscovery} (on the Swing thread).
 */
public interface NetworkDiscoveryListener extends EventListener {

	/** The discovery has started. */
	void networkDiscoveryStarted(NetworkDiscovery networkDiscovery);

	/** The discovery has finished. */
	void networkDiscoveryFinished(NetworkDiscovery networkDiscovery);

	/** A responder has answered.
	 * @param interfaceAddress the address the answer came from.
	 * @param packet the answer. */
	void addressDiscovered(NetworkDiscovery networkDiscovery, InetAddress interfaceAddress, NetworkDiscoveryPacket packet);
}
