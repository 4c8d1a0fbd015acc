/*
 * Drives the about dialog built by ProtectionFactory. The first test checks the product links, the
 * license data a delegate supplies and the acceptance link, and that accepting in the acceptance
 * dialog calls the delegate and turns the link into "View license". The second test calls the
 * factory's acceptance delegate on its own thread and checks that declining returns false. Windows
 * are found by polling on the EDT with the GuiTests helpers, and tearDown disposes whatever stays
 * open.
 */
package com.jp.protection.gui.dialogs;

import static com.jp.protection.gui.GuiTests.*;
import static org.junit.Assert.*;

import com.jp.gui.AboutPanel;
import com.jp.gui.LicenseAcceptanceDialog;
import com.jp.protection.pub.LicenseAcceptanceDelegate;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionFactory;

import dev.gui.HyperlinkLabel;

import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class LicenseAboutDialogTest {

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	public void aboutDialogShowsTheLinksAndLicenseDataAndAcceptsTheLicense() throws Exception {
		ProductInfo info = new ProductInfo();
		info.setShortName("Demo");
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("site", "Demo site", "http://www.example.com/demo", null));
		info.setProductInfoLink(new ProductInfo.ProductInfoLink("support", null, "mailto:help@example.com", null));
		final LicenseAboutDialog about = ProtectionFactory.createLicenseAboutDialog(null, info);
		// A one-element array, so the anonymous delegate can set a flag that the test thread reads
		// later.
		final boolean[] accepted = {false};
		about.setLicenseDelegate(new AboutPanel.LicenseDelegate() {
			public boolean isLicenseAvailable() { return true; }
			public String getLicenseNumber() { return "TEST-3"; }
			public String getLicenseIssueInfo() { return "Jan 1, 2026"; }
			public String getLicenseExpireInfo() { return null; }
			public String getLicenseType() { return "Commercial"; }
			public String getLicenseOwner() { return "John Doe"; }
			public String getLicenseState() { return "valid"; }
			public String getLicenseText() { return "<html>The terms</html>"; }
			public boolean isLicenseOK() { return true; }
			public boolean isLicenseAccepted() { return accepted[0]; }
			public void acceptLicense() { accepted[0] = true; }
		});
		// setVisible is queued on the EDT, so the test thread is free and window() can poll until
		// the dialog shows.
		SwingUtilities.invokeLater(() -> about.setVisible(true));
		window(LicenseAboutDialog.class);
		assertEquals("About Demo", about.getTitle());
		assertEquals("http://www.example.com/demo", edt(() -> find(about, HyperlinkLabel.class, "Demo site")).getHyperlinkURL());
		// The dialog must have been given exactly its preferred size.
		assertEquals(about.getPreferredSize(), about.getSize());
		assertEquals("mailto:help@example.com", edt(() -> find(about, HyperlinkLabel.class, "help@example.com")).getHyperlinkURL());
		assertNotNull(edt(() -> find(about, JTextField.class, "TEST-3")));
		// The license type and state must appear joined by one space in a single label.
		assertNotNull(edt(() -> find(about, JLabel.class, "Commercial valid")));
		assertNotNull(edt(() -> find(about, JLabel.class, "John Doe")));

		final HyperlinkLabel link = edt(() -> find(about, HyperlinkLabel.class, "Accept license..."));
		// A MOUSE_CLICKED event dispatched on the EDT opens the acceptance dialog; invokeLater
		// keeps the test thread free to wait for that window.
		SwingUtilities.invokeLater(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 1, 1, 1, false)));
		LicenseAcceptanceDialog dialog = window(LicenseAcceptanceDialog.class);
		assertEquals("License Agreement", dialog.getTitle());
		click(dialog, "I Accept");
		// Both conditions are polled together on the EDT: the delegate's flag must be set and the
		// link must have been replaced by "View license".
		waitFor("the license accepted", () -> accepted[0] && find(about, HyperlinkLabel.class, "View license") != null);
		click(about, "OK");
		// click ends by running an empty task on the EDT, so the click has been handled before the
		// modal result is read.
		assertEquals(1, about.getModalResult());
	}

	@Test
	public void acceptanceDelegateTellsWhenTheLicenseIsDeclined() throws Exception {
		final LicenseAcceptanceDelegate delegate = ProtectionFactory.createLicenseAcceptanceDelegate(null, "Demo License");
		// acceptLicense returns only once the dialog is answered, so it runs on its own thread and
		// the result is read from the task.
		FutureTask<Boolean> result = async(() -> Boolean.valueOf(delegate.acceptLicense("The terms")));
		LicenseAcceptanceDialog dialog = window(LicenseAcceptanceDialog.class);
		assertEquals("Demo License", dialog.getTitle());
		// The terms passed to acceptLicense must reach the editor pane unchanged.
		assertEquals("The terms", edt(() -> find(dialog, JEditorPane.class, null).getText()));
		click(dialog, "I Do Not Accept");
		assertFalse(result.get(20, TimeUnit.SECONDS).booleanValue());
	}
}
