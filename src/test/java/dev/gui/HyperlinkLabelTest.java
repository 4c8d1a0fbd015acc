/*
 * Tests HyperlinkLabel and HyperlinkSupport by dispatching synthetic mouse events. Each test
 * replaces the ExternalBrowser implementation, either with one that records the URL or with one
 * that throws, and resetBrowser clears it afterwards. The tests check the hover colour swap and
 * the click that opens the URL, the error dialog shown when the browser fails, and finding the
 * link under the mouse in an HTML button.
 */
package dev.gui;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Test;

public class HyperlinkLabelTest {

	String fOpened;

	@After
	public void resetBrowser() {
		// Clearing the implementation after each test keeps a replaced browser from carrying into
		// other tests.
		ExternalBrowser.setImpl(null);
	}

	static void mouse(HyperlinkLabel label, int id) {
		// A mouse event at (5, 5) with a click count of 1, sent straight to the label's listeners.
		label.dispatchEvent(new MouseEvent(label, id, 0, 0, 5, 5, 1, false));
	}

	@Test
	public void clickCallsTheBrowserWithItsUrlAndHoverChangesColour() throws Exception {
		ExternalBrowser.setImpl(new ExternalBrowser.DefaultImpl() {
			public void openURL(String url) {
				fOpened = url;
			}
		});
		// All events are dispatched on the Swing thread, so the label's listeners run inside each
		// dispatchEvent call.
		HyperlinkLabel label = onEdt(() -> {
			HyperlinkLabel l = new HyperlinkLabel("Site");
			l.setForeground(Color.blue);
			l.setHyperlinkColor(Color.red);
			l.setHyperlinkURL("http://example.com/");
			mouse(l, MouseEvent.MOUSE_ENTERED);
			// Entering swaps the foreground to the hyperlink colour, and exiting restores the
			// foreground that was set before.
			assertEquals(Color.red, l.getForeground());
			mouse(l, MouseEvent.MOUSE_EXITED);
			assertEquals(Color.blue, l.getForeground());
			mouse(l, MouseEvent.MOUSE_CLICKED);
			return l;
		});
		assertEquals("http://example.com/", fOpened);
		// After exit and click, the label no longer counts the mouse as inside.
		assertFalse(label.isMouseIn());
	}

	@Test
	public void browserThatFailsToStartShowsTheError() throws Exception {
		ExternalBrowser.setImpl(new ExternalBrowser.DefaultImpl() {
			public void openURL(String url) throws IOException {
				throw new IOException("Cannot run the browser");
			}
		});
		HyperlinkLabel label = new HyperlinkLabel("Site");
		label.setHyperlinkURL("http://example.com/");
		// The click runs through later, not onEdt, because the error dialog it opens is modal and
		// keeps the call from returning until the dialog is answered.
		FutureTask<Object> click = later(() -> {
			mouse(label, MouseEvent.MOUSE_CLICKED);
			return null;
		});
		// answer presses OK and returns the dialog's message, which is the text of the
		// IOException.
		assertEquals("Cannot run the browser", answer(JOptionPane.OK_OPTION));
		click.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void supportOnAButtonFindsTheLinkUnderTheMouse() throws Exception {
		final HyperlinkEvent[] entered = new HyperlinkEvent[1];
		onEdt(() -> {
			JButton button = new JButton("<html>Go to the <a href='http://example.com/'>Site</a></html>");
			button.setHorizontalAlignment(SwingConstants.LEFT);
			// The button is placed in a panel with a size, so its HTML text has a layout in which
			// to find the link.
			new JPanel(null).add(button).setBounds(40, 30, 220, 40);
			new HyperlinkSupport(button, e -> entered[0] = e);
			Insets insets = button.getInsets();
			// x is the left inset plus the width of "Go to the " plus 3 pixels, so with left
			// alignment the point falls just inside "Site"; y is 3 pixels below the top inset.
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_MOVED, 0, 0, insets.left + button.getFontMetrics(button.getFont()).stringWidth("Go to the ") + 3, insets.top + 3, 0, false));
			return null;
		});
		assertEquals("http://example.com/", entered[0].getURL().toString());
	}
}
