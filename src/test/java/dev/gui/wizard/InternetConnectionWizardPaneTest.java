/*
 * Checks the proxy settings of InternetConnectionWizardPane. The pane starts on a direct
 * connection with Next unavailable. With a proxy on port 65536, one above the largest TCP port,
 * finish shows the invalid-proxy message, returns 0 and sets no property. With port 3128 it
 * returns 1 and sets both the http and https proxy properties, and switching back to direct clears
 * them.
 */
package dev.gui.wizard;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class InternetConnectionWizardPaneTest {

	@After
	public void clearProxy() {
		// The proxy properties are cleared after each test, so that settings made here do not
		// carry into other tests.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	@Test
	public void badProxyPortIsRefusedGoodProxyIsSetDirectClearsIt() throws Exception {
		InternetConnectionWizardPane p = onEdt(() -> {
			InternetConnectionWizardPane pane = new InternetConnectionWizardPane();
			assertTrue(pane.rbDirect.isSelected());
			assertFalse(pane.canNext());
			pane.rbProxy.doClick();
			pane.edtHost.setText("127.0.0.1");
			pane.edtPort.setText("65536");
			return pane;
		});
		// The refused finish shows a modal message, so it runs through later while answer
		// dismisses the message.
		FutureTask<Integer> result = later(p::finish);
		assertEquals(InternetConnectionWizardPane.res.getString("InternetConnection.InvalidProxy"), answer(JOptionPane.OK_OPTION));
		assertEquals(0, result.get(10, TimeUnit.SECONDS).intValue());
		assertNull(System.getProperty("http.proxyHost"));
		assertEquals(1, onEdt(() -> {
			p.edtPort.setText("3128");
			return p.finish();
		}).intValue());
		assertEquals("127.0.0.1", System.getProperty("https.proxyHost"));
		assertEquals("3128", System.getProperty("http.proxyPort"));
		assertEquals(1, onEdt(() -> {
			p.rbDirect.doClick();
			return p.finish();
		}).intValue());
		assertNull(System.getProperty("http.proxyHost"));
	}
}
