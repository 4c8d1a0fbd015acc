package dev.gui;

import java.net.URL;

import javax.swing.ImageIcon;

public class ResourceUtils {
  public static ImageIcon loadImageIcon(String resourceName) {
    return loadImageIcon(String.class, resourceName);
  }

  public static ImageIcon loadImageIcon(Class cl, String resourceName) {
    ImageIcon imageIcon = null;
    URL imgURL = cl.getResource(resourceName);
    if (imgURL == null) {
      System.err.println(errorPrefix + resourceName);
      new Exception().printStackTrace();
    }
    else {
      imageIcon = new ImageIcon(imgURL);
    }
    return imageIcon;
  }

  // Removes the XOR mask from a stored string constant
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
      case 0:
        mask = 48;
        break;
      case 1:
        mask = 19;
        break;
      case 2:
        mask = 40;
        break;
      case 3:
        mask = 47;
        break;
      default:
        mask = 52;
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  private final static String errorPrefix = decode("bv[@ABpM\u000fZ_g\u0008I[E}L\u0015\u0014");

}
