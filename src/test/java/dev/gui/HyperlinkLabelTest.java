package dev.gui;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class HyperlinkLabelTest {

	String fOpened;

	@After
	public void resetBrowser() {
		ExternalBrowser.setImpl(null);
	}

	static void mouse(HyperlinkLabel label, int id) {
		label.dispatchEvent(new MouseEvent(label, id, 0, 0, 5, 5, 1, false));
	}

	@Test
	public void clickCallsTheBrowserWithItsUrlAndHoverChangesColour() throws Exception {
		ExternalBrowser.setImpl(new ExternalBrowser.DefaultImpl() {
			public void openURL(String url) {
				fOpened = url;
			}
		});
		HyperlinkLabel label = onEdt(() -> {
			HyperlinkLabel l = new HyperlinkLabel("Site");
			l.setForeground(Color.blue);
			l.setHyperlinkColor(Color.red);
			l.setHyperlinkURL("http://example.com/");
			mouse(l, MouseEvent.MOUSE_ENTERED);
			assertEquals(Color.red, l.getForeground());
			mouse(l, MouseEvent.MOUSE_EXITED);
			assertEquals(Color.blue, l.getForeground());
			mouse(l, MouseEvent.MOUSE_CLICKED);
			return l;
		});
		assertEquals("http://example.com/", fOpened);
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
		FutureTask<Object> click = later(() -> {
			mouse(label, MouseEvent.MOUSE_CLICKED);
			return null;
		});
		assertEquals("Cannot run the browser", answer(JOptionPane.OK_OPTION));
		click.get(10, TimeUnit.SECONDS);
	}
}
