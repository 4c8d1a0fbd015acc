package dev.gui.net;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import dev.net.NetworkDiscovery;
import dev.net.NetworkDiscoveryPacket;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.MessageFormat;

import org.junit.Test;

/** Discovers a responder on loopback that answers as a licensing server would (port 1099). */
public class NetworkDiscoveryComboboxTest {

	@Test
	public void fillsWithHostAndPortOfTheResponderAndStopsAfterTheTimeout() throws Exception {
		DatagramSocket responder = new DatagramSocket(0);
		System.setProperty(NetworkDiscovery.PROPERTY_ADDRESS, "127.255.255.255");
		System.setProperty(NetworkDiscovery.PROPERTY_PORT, String.valueOf(responder.getLocalPort()));
		Thread thread = new Thread(() -> {
			byte[] buf = new byte[2048];
			try {
				while (true) {
					DatagramPacket dp = new DatagramPacket(buf, buf.length);
					responder.receive(dp);
					NetworkDiscoveryPacket request = NetworkDiscoveryPacket.fromBytes(dp.getData(), dp.getOffset(), dp.getLength());
					NetworkDiscoveryPacket response = new NetworkDiscoveryPacket(request.getSignature(), request.getHostID(), request.getTimestamp(), NetworkDiscoveryPacket.TYPE_RESPONSE);
					response.getAttributes().put("port", "1099");
					byte[] bytes = response.toBytes();
					responder.send(new DatagramPacket(bytes, bytes.length, dp.getSocketAddress()));
				}
			} catch (Exception e) {
			}
		});
		thread.start();
		NetworkDiscovery discovery = new NetworkDiscovery(1);
		discovery.setSignature("LicensingServer");
		NetworkDiscoveryCombobox combo = new NetworkDiscoveryCombobox();
		NetworkDiscoveryProgress progress = new NetworkDiscoveryProgress();
		try {
			onEdt(() -> {
				combo.setNetworkDiscovery(discovery);
				discovery.addNetworkDiscoveryListener(progress);
				progress.setFindingFormat(new MessageFormat("Finding ({0})"));
				progress.setFoundFormat(new MessageFormat("Found {0}"));
				combo.setSelectFirstAddress(true);
				combo.start();
				return null;
			});
			for (int i = 0; i < 100 && onEdt(combo::getItemCount) == 0; i++)
				Thread.sleep(100);
			String expected = InetAddress.getByName("127.0.0.1").getHostName() + ":1099";
			assertEquals(expected, onEdt(combo::getSelectedItem));
			assertEquals("Found 1", progress.getText());
			onEdt(() -> {
				combo.setDiscoveryTimeout(200);
				return null;
			});
			Thread.sleep(1500);
			assertFalse(discovery.isRunning());
			assertEquals(1, onEdt(combo::getItemCount).intValue());
		} finally {
			combo.stop();
			responder.close();
			System.clearProperty(NetworkDiscovery.PROPERTY_ADDRESS);
			System.clearProperty(NetworkDiscovery.PROPERTY_PORT);
		}
	}
}
