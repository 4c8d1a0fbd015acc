/*
 * Opens a URL by launching the operating system's opener as a separate process, picking the
 * command from the os.name property and the Mac check. A failure to launch is shown to the user in
 * an error dialog instead of being thrown.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

/**
 * Opens URLs in the system's browser.
 */
public class ExternalBrowser {
  private static DefaultImpl fImpl;

  protected static void setImpl(DefaultImpl impl) {
    fImpl = impl;
  }

  /**
   * Creates the default opener on first use and only then runs Java6ExternalBrowser.init; an
   * opener set through setImpl beforehand skips both.
   */
  private static synchronized DefaultImpl getImpl() {
    if (fImpl == null) {
      fImpl = new DefaultImpl();
      Java6ExternalBrowser.init();
    }
    return fImpl;
  }

  public static void callBrowser(URL url, Component parent) {
    if (url != null) {
      callBrowser(url.toString(), parent);
    }
  }

  /**
   * Opens the URL; shows an error message when the browser cannot be started.
   */
  public static void callBrowser(String url, Component parent) {
    if (StringUtils.noValue(url)) {
      return;
    }
    try {
      getImpl().openURL(url);
    }
    catch (IOException ex) {
      JCDialog.error(parent, ex.getMessage());
    }
  }

  /**
   * Starts the platform's opener for the URL.
   */
  public static class DefaultImpl {
    public void openURL(String url) throws IOException {
      String os = System.getProperty("os.name", "");
      String[] command;
      if (os.startsWith("Windows")) {
        command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
      }
      else if (UIUtils.isMac()) {
        command = new String[] { "open", url };
      }
      else {
        command = new String[] { "xdg-open", url };
      }
      // The array form passes the URL as one argument, so spaces in it are not split; the process
      // is started and not waited for.
      Runtime.getRuntime().exec(command);
    }
  }
}
