package dev.gui.net;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.protection.pub.pro.lserver.rmi.StandInLicensingServer;

import dev.net.NetworkDiscovery;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.MessageFormat;

import org.junit.Test;

public class NetworkDiscoveryComboboxTest {

	@Test
	public void fillsWithHostAndPortOfTheLicensingServerAndStopsAfterTheTimeout() throws Exception {
		int port;
		// Binding to port 0 yields a free TCP port for the server and a free UDP port for
		// discovery; try-with-resources closes both sockets before anything else binds them.
		try (ServerSocket s = new ServerSocket(0); DatagramSocket d = new DatagramSocket(0)) {
			port = s.getLocalPort();
			System.setProperty(NetworkDiscovery.PROPERTY_PORT, String.valueOf(d.getLocalPort()));
		}
		System.setProperty(NetworkDiscovery.PROPERTY_ADDRESS, "127.255.255.255");
		StandInLicensingServer server = StandInLicensingServer.start(port);
		NetworkDiscovery discovery = new NetworkDiscovery(1);
		discovery.setSignature("LicensingServer");
		NetworkDiscoveryCombobox combo = new NetworkDiscoveryCombobox();
		NetworkDiscoveryProgress progress = new NetworkDiscoveryProgress();
		try {
			// The combo and the progress label are set up and started on the Swing thread.
			onEdt(() -> {
				combo.setNetworkDiscovery(discovery);
				discovery.addNetworkDiscoveryListener(progress);
				progress.setFindingFormat(new MessageFormat("Finding ({0})"));
				progress.setFoundFormat(new MessageFormat("Found {0}"));
				combo.setSelectFirstAddress(true);
				combo.start();
				return null;
			});
			// Polls up to 100 times at 100 ms, about 10 seconds, until the first address shows up.
			for (int i = 0; i < 100 && onEdt(combo::getItemCount) == 0; i++)
				Thread.sleep(100);
			assertEquals(InetAddress.getByName("127.0.0.1").getHostName() + ":" + port, onEdt(combo::getSelectedItem));
			assertEquals("Found 1", progress.getText());
			onEdt(() -> {
				// A 200 ms timeout is set while discovery runs; after the 1.5 second sleep,
				// discovery must have stopped with the one server listed once.
				combo.setDiscoveryTimeout(200);
				return null;
			});
			Thread.sleep(1500);
			assertFalse(discovery.isRunning());
			assertEquals(1, onEdt(combo::getItemCount).intValue());
		} finally {
			combo.stop();
			server.stop();
			System.clearProperty(NetworkDiscovery.PROPERTY_ADDRESS);
			System.clearProperty(NetworkDiscovery.PROPERTY_PORT);
		}
	}
}
