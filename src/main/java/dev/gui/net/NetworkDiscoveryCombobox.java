package dev.gui.net;

import dev.gui.DelayedInvoker;
import dev.gui.JComboBoxEx;
import dev.net.NetworkDiscovery;
import dev.net.NetworkDiscoveryListener;
import dev.net.NetworkDiscoveryPacket;
import dev.util.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;

/**
 * A combo box to support network discovery.
 * 
 */
public class NetworkDiscoveryCombobox extends JComboBoxEx implements NetworkDiscoveryListener {

	/** Gets the {@link NetworkDiscovery} associated to the combo box.
	 * @see #setNetworkDiscovery(NetworkDiscovery) */
	public NetworkDiscovery getNetworkDiscovery() {

		return fNetworkDiscovery;
	}

	protected NetworkDiscovery fNetworkDiscovery;

	/** Sets the {@link NetworkDiscovery} associated to the combo box.
	 * @see #getNetworkDiscovery() */
	public void setNetworkDiscovery(NetworkDiscovery networkDiscovery) {

		if (fNetworkDiscovery != null)
			fNetworkDiscovery.removeNetworkDiscoveryListener(this);

		fNetworkDiscovery = networkDiscovery;

		if (fNetworkDiscovery != null)
			fNetworkDiscovery.addNetworkDiscoveryListener(this);
	}

	/** Attempts to start the network discovery (if associated and not started). */
	public void start() {

		if (fNetworkDiscovery != null) {

			fNetworkDiscovery.start();

			/* discovery timeout period */
			fStopDelayedInvoker.start();
		}
	}

	/** Attempts to stops the network discovery (if associated and running). */
	public void stop() {

		if (fNetworkDiscovery != null)
			fNetworkDiscovery.stop();

		fStopDelayedInvoker.stop();
	}

	public void removeNotify() {

		/* we must stop the network discovery */
		stop();

		super.removeNotify();
	}

	/** Gets the discovery timeout (this is the timeout that will stop the discovery process).<br />
	 * Uses {@link DelayedInvoker} to invoke the actual stopping of the discovery process after a timeout period of time.
	 * @see #setDiscoveryTimeout(int) */
	public int getDiscoveryTimeout() {

		return fStopDelayedInvoker.getDelay();
	}

	/** Sets the discovery timeout.
	 * @see #getDiscoveryTimeout() */
	public void setDiscoveryTimeout(int timeout) {

		fStopDelayedInvoker.setDelay(timeout);

		/* if is running then take up new timeout */
		if (fStopDelayedInvoker.isRunning())
			fStopDelayedInvoker.takeUp(timeout);
	}

	/* default discovery timeout of 7 seconds, after which the discovery is stopped */
	protected DelayedInvoker fStopDelayedInvoker = new DelayedInvoker(7000, new ActionListener() {

		public void actionPerformed(ActionEvent ae) {

			stop();
		}
	});

	public void networkDiscoveryStarted(NetworkDiscovery networkDiscovery) {
	}

	public void networkDiscoveryFinished(NetworkDiscovery networkDiscovery) {
	}

	public boolean isSelectFirstAddress() {

		return fSelectFirstAddress;
	}

	protected boolean fSelectFirstAddress = false;

	/** Sets to select first discovered address to the empty address or rather address associated to empty name.
	 * @param selectFirstAddress <code>true</code> to select first discovered address, <code>false</code> otherwise.
	 * @see #isSelectFirstAddress() */
	public void setSelectFirstAddress(boolean selectFirstAddress) {

		fSelectFirstAddress = selectFirstAddress;
	}

	public void addressDiscovered(NetworkDiscovery networkDiscovery, InetAddress interfaceAddress, NetworkDiscoveryPacket packet) {

		String hostNameOrAddress = interfaceAddress.getHostName();

		if (hostNameOrAddress == null)
			hostNameOrAddress = interfaceAddress.getHostAddress();

		/* check for more details on the interface */
		String attrValue = (String)packet.getAttributes().get(attributeKey);

		/* if has value then append it to the host name */
		if (!StringUtils.noValue(attrValue))
			hostNameOrAddress += ":" + attrValue;

		/* make sure the address is not already listed */
		boolean doAdd = true;

		for (int i = 0; doAdd && i < getItemCount(); i++) {

			doAdd = !hostNameOrAddress.equals(getItemAt(i));
		}

		if (doAdd)
			addItem(hostNameOrAddress);

		/* if set to select first address and there is no selection made */
		if (StringUtils.noValue((String)getSelectedItem()) && fSelectFirstAddress)
			setSelectedItem(hostNameOrAddress);
	}

	private static final String attributeKey = "port";
}
