/*
 * A wizard pane that chooses between a direct Internet connection and an HTTP proxy. The host and
 * port fields are enabled only while the proxy button is selected. The constructor lays out the
 * header and controls in a four-column grid and fills the fields from the current proxy system
 * properties. canNext is false and canFinish is true, so the pane ends the wizard through finish.
 * finish checks the host and port, then writes the http and https host and port properties, or
 * clears all four for a direct connection.
 */
package dev.gui.wizard;

import dev.gui.JTextFieldEx;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A wizard pane that chooses how to connect to the Internet: directly or
 * through an HTTP proxy. {@link #finish()} sets the proxy system properties.
 */
public class InternetConnectionWizardPane extends WizardPane implements ActionListener {
  public static final String NAME = "InternetConnectionWizardPane";
  /**
   * The order matters: even indices are host keys and odd indices are port keys, and finish relies
   * on this through i % 2.
   */
  private static final String[] PROXY_PROPERTIES = { "http.proxyHost", "http.proxyPort", "https.proxyHost",
      "https.proxyPort" };
  /**
   * Loaded once, when the class is initialised; every caption and the error text come from this
   * bundle.
   */
  static ResourceBundle res = ResourceBundle.getBundle("dev.gui.wizard.Res");

  protected WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  protected JRadioButton rbDirect = new JRadioButton();
  protected JRadioButton rbProxy = new JRadioButton();
  protected JLabel lblHost = new JLabel();
  protected JTextFieldEx edtHost = new JTextFieldEx();
  protected JLabel lblPort = new JLabel();
  protected JTextFieldEx edtPort = new JTextFieldEx();

  public InternetConnectionWizardPane() {
    super(new GridBagLayout());
    setName(NAME);
    putClientProperty(PROPERTY_TOPIC_ID, NAME);
    pnlWizardHeader.setNameText(res.getString("InternetConnection.Name"));
    pnlWizardHeader.setDescriptionText(res.getString("InternetConnection.Description"));
    rbDirect.setText(res.getString("InternetConnection.Direct"));
    rbProxy.setText(res.getString("InternetConnection.Proxy"));
    lblHost.setText(res.getString("InternetConnection.ProxyHost"));
    lblPort.setText(res.getString("InternetConnection.ProxyPort"));
    // The group makes the two buttons exclusive, so exactly one stays selected once one is chosen.
    ButtonGroup group = new ButtonGroup();
    group.add(rbDirect);
    group.add(rbProxy);
    // Both buttons notify this pane, so the enabled state of the proxy fields follows each click.
    rbDirect.addActionListener(this);
    rbProxy.addActionListener(this);
    edtPort.setColumns(5);
    edtPort.setMinimumWidth(60);
    JPanel pnlFill = new JPanel();
    pnlFill.setPreferredSize(new Dimension(0, 0));
    add(pnlWizardHeader, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(rbDirect, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
    add(rbProxy, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    add(lblHost, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.NONE, new Insets(5, 25, 0, 5), 0, 0));
    add(edtHost, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    add(lblPort, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    add(edtPort, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    // The empty filler row takes all the vertical weight, which keeps the rows above it pinned to
    // the top.
    add(pnlFill, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    // start from the proxy that is set
    edtHost.setText(System.getProperty(PROXY_PROPERTIES[0]));
    // Only the http properties are read here; https values set elsewhere are not shown.
    edtPort.setText(System.getProperty(PROXY_PROPERTIES[1]));
    // The proxy is preselected exactly when http.proxyHost is set, even if no port is set.
    rbProxy.setSelected(System.getProperty(PROXY_PROPERTIES[0]) != null);
    rbDirect.setSelected(!rbProxy.isSelected());
    // Needed here because setSelected fires no ActionEvent, so actionPerformed would not run for
    // this initial state.
    updateProxyFields();
  }

  protected void updateProxyFields() {
    lblHost.setEnabled(rbProxy.isSelected());
    edtHost.setEnabled(rbProxy.isSelected());
    lblPort.setEnabled(rbProxy.isSelected());
    edtPort.setEnabled(rbProxy.isSelected());
  }

  public void actionPerformed(ActionEvent e) {
    updateProxyFields();
  }

  public boolean canNext() {
    return false;
  }

  public boolean canFinish() {
    return true;
  }

  /**
   * Sets the HTTP(S) proxy properties, or clears them for a direct connection.
   * 
   * @return 1, or 0 when the proxy host or port is not valid
   */
  public int finish() {
    if (rbProxy.isSelected()) {
      String host = edtHost.getText().trim();
      // Port stays 0 when the text is not a number, for example "80a", so the range check below
      // rejects it.
      int port = 0;
      try {
        port = Integer.parseInt(edtPort.getText().trim());
      } catch (NumberFormatException ex) {
      }
      // Valid ports are 1 to 65535; "70000" parses but fails here, and so does an empty host.
      if (host.length() == 0 || port < 1 || port > 65535) {
        // Focus then goes to the host field if the host is empty, otherwise to the port field.
        error(res.getString("InternetConnection.InvalidProxy"));
        (host.length() == 0 ? edtHost : edtPort).requestFocus();
        // Returns before any property is written, so a bad entry leaves the old proxy settings as
        // they were.
        return 0;
      }
      for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
        // With host "proxy" and port 8080 this sets http.proxyHost and https.proxyHost to "proxy"
        // and both port keys to "8080".
        System.setProperty(PROXY_PROPERTIES[i], (i % 2 == 0) ? host : String.valueOf(port));
      }
    } else {
      for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
        // A direct connection clears all four keys, including https values that were set
        // elsewhere.
        System.clearProperty(PROXY_PROPERTIES[i]);
      }
    }
    return 1;
  }
}
