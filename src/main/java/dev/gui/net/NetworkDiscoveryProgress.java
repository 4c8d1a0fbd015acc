package dev.gui.net;

import dev.net.NetworkDiscovery;
import dev.net.NetworkDiscoveryListener;
import dev.net.NetworkDiscoveryPacket;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * A label that shows the progress of a network discovery: the finding format
 * while it starts, then the found format; <code>{0}</code> is the number of
 * addresses found.
 */
public class NetworkDiscoveryProgress extends JLabel implements NetworkDiscoveryListener {

	public void setFindingFormat(MessageFormat findingFormat) {

		fFindingFormat = findingFormat;
	}

	protected MessageFormat fFindingFormat;

	public void setFoundFormat(MessageFormat foundFormat) {

		fFoundFormat = foundFormat;
	}

	protected MessageFormat fFoundFormat;

	/** The addresses found since the discovery started. */
	protected Vector fAddresses = new Vector();

	protected void showProgress(MessageFormat format) {

		setText(format != null ? format.format(new Object[] { Integer.valueOf(fAddresses.size()) }) : null);
	}

	public void networkDiscoveryStarted(NetworkDiscovery networkDiscovery) {

		fAddresses.clear();
		showProgress(fFindingFormat);
	}

	public void networkDiscoveryFinished(NetworkDiscovery networkDiscovery) {

		showProgress(fFoundFormat);
	}

	public void addressDiscovered(NetworkDiscovery networkDiscovery, InetAddress interfaceAddress, NetworkDiscoveryPacket packet) {

		if (!fAddresses.contains(interfaceAddress)) {

			fAddresses.add(interfaceAddress);
			showProgress(fFoundFormat);
		}
	}
}
