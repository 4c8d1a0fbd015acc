package com.jp.protection.gui.dialogs.pro;

import static com.jp.protection.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicensingServerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicensingWizardProgressPane;
import com.jp.protection.pub.PreferencesSecretStorage;
import com.jp.protection.pub.TestLicenses;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServiceImpl;
import com.jp.protection.pub.pro.lserver.rmi.StandInLicensingServer;
import com.jp.protection.pub.pro.lserver.rmi.StandInServerRunListener;

import dev.net.NetworkDiscovery;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicensingWizardProTest {

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	Preferences fNode = Preferences.userRoot().node("com/jp/protection/test-gui-pro");
	/**
	 * Both values are read when the test object is built, before setUp overwrites them; null means
	 * the property was unset.
	 */
	String fDiscoveryAddress = System.getProperty(NetworkDiscovery.PROPERTY_ADDRESS);
	String fDiscoveryPort = System.getProperty(NetworkDiscovery.PROPERTY_PORT);
	int fPort;
	StandInLicensingServer fServer;

	@Before
	public void setUp() throws Exception {
		System.setProperty(NetworkDiscovery.PROPERTY_ADDRESS, "127.255.255.255");
		System.setProperty(NetworkDiscovery.PROPERTY_PORT, String.valueOf(StandInServerRunListener.freePort(true)));
		fPort = StandInServerRunListener.freePort(false);
		// The server listens on fPort, which the test later expects as the suffix of the found
		// entry.
		fServer = StandInLicensingServer.start(fPort);
	}

	@After
	public void tearDown() throws Exception {
		disposeAll();
		fServer.stop();
		restore(NetworkDiscovery.PROPERTY_ADDRESS, fDiscoveryAddress);
		restore(NetworkDiscovery.PROPERTY_PORT, fDiscoveryPort);
		fNode.removeNode();
	}

	/**
	 * System.setProperty throws on a null value, so a property that was unset before is cleared
	 * instead.
	 */
	static void restore(String property, String value) {
		if (value != null)
			System.setProperty(property, value);
		else
			System.clearProperty(property);
	}

	@Test
	public void licensingServerPageFindsTheServerWhoseRefusalIsShown() throws Exception {
		File file = TestLicenses.write(new File(fFolder.getRoot(), "app.lic"), TestLicenses.otherProduct());
		final LicenseHostPro host = new LicenseHostPro(TestLicenses.reader(file));
		host.setSecretStorage(new PreferencesSecretStorage(fNode));
		DefaultLicenseHostIssueResolver resolver = new DefaultLicenseHostIssueResolver(host, null);
		// OPTION_ALLOW_GETTING_LS is added to the defaults so the wizard can offer the
		// licensing-server choice the test clicks.
		resolver.setLicensingWizardOptions(LicensingWizard.DEFAULT_OPTIONS | LicensingWizard.OPTION_ALLOW_GETTING_LS);
		host.setIssueResolver(resolver);
		FutureTask<Object> check = async(() -> {
			host.checkLicense(null, 0, TestLicenses.PRODUCT_ID, false);
			return null;
		});

		final LicensingWizardPro wizard = window(LicensingWizardPro.class);
		assertEquals("The license is not valid", wizard.getIssueName());
		click(wizard, "Get a license from a licensing server");
		click(wizard, "Next >");
		pane(wizard, LicensingServerWizardPane.class);
		// Discovery runs in the background, so the test polls until the label reports one server.
		waitFor("the server found", () -> find(wizard, JLabel.class, "Licensing servers found: 1") != null);
		final JComboBox servers = find(wizard, JComboBox.class, null);
		String found = edt(() -> {
			servers.setSelectedIndex(servers.getItemCount() - 1);
			return (String) servers.getSelectedItem();
		});
		assertTrue(found, found.endsWith(":" + fPort));
		click(wizard, "Finish");
		String message = message();
		// The message is checked only by its start and end, with the server's own text at the end.
		assertTrue(message, message.startsWith("Unable to get a license from the licensing server."));
		assertTrue(message, message.endsWith(RemoteLicensingServiceImpl.MESSAGE));
		// After the refusal the wizard stays on the server page, so another address can be tried.
		pane(wizard, LicensingServerWizardPane.class);

		// a server that never answers: the request runs until it is cancelled
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		edt(() -> {
			// The socket takes connections into its backlog of one but never reads or replies, so
			// a request to it stays pending.
			servers.setSelectedItem("127.0.0.1:" + silent.getLocalPort());
			return null;
		});
		click(wizard, "Finish");
		pane(wizard, LicensingWizardProgressPane.class);
		// Cancel is clicked before the socket closes, so the cancel, not a dropped connection,
		// must end the LicensingServerThread without an uncaught throwable.
		assertNull("the request ends, not killed", uncaughtUntilEnd("LicensingServerThread", () -> {
			click(wizard, "Cancel");
			silent.close();
			return null;
		}));
		assertNull(edt(() -> optionPane()));

		check.get(20, TimeUnit.SECONDS);
		// State 4 is the invalid state that the other-product license also gets in
		// LicenseHostTest.
		assertEquals(4, host.getLicense().getLicenseState());
	}
}
