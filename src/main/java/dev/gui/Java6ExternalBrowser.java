package dev.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public class Java6ExternalBrowser extends ExternalBrowser {
  private static final String implClassName = decode("=\u000b\u0019c\u00146\u001d\u001b,~2\u0019\u0004vU'");

  // Removes the XOR mask from a stored string constant
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
      case 0:
        mask = 87;
        break;
      case 1:
        mask = 106;
        break;
      case 2:
        mask = 111;
        break;
      case 3:
        mask = 2;
        break;
      default:
        mask = 58;
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  public static void init() {
    try {
      Class.forName(implClassName);
      setImpl(new Java6ExternalBrowserImpl());
    }
    catch (Exception ex) {
      // class not available: keep the current implementation
    }
  }

  static class Java6ExternalBrowserImpl extends DefaultImpl {
    public void openURL(String url) throws IOException {
      try {
        if (Desktop.isDesktopSupported()) {
          Desktop desktop = Desktop.getDesktop();
          if (desktop.isSupported(Desktop.Action.BROWSE)) {
            desktop.browse(new URI(url));
            return;
          }
        }
        super.openURL(url);
      }
      catch (Exception ex) {
        ex.printStackTrace();
        throw ex instanceof IOException ? (IOException) ex : new IOException(ex.getMessage(), ex);
      }
    }
  }
}
