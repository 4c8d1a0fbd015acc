package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;

import dev.gui.net.NetworkDiscoveryCombobox;
import dev.gui.net.NetworkDiscoveryProgress;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.net.NetworkDiscovery;
import dev.net.NetworkDiscoveryPacket;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class LicensingServerWizardPane extends WizardPane {
	
	public LicensingServerWizardPane() {
		setName(NAME);
		try {
			jbInit();
			putClientProperty(strings[5], strings[3]);
			NetworkDiscovery _discovery = new NetworkDiscovery(1) {
	
				protected NetworkDiscoveryPacket createRequest() {
					NetworkDiscoveryPacket _packet = new NetworkDiscoveryPacket(fSignature, fHostID, fTimestamp, NetworkDiscoveryPacket.TYPE_REQUEST);
					_packet.getAttributes().put(attr[1], attr[0]);
					return _packet;
				}
				private static final String[] attr;
				static {
					String[] _s = new String[2];
					_s[0] = decodeAttribute("ij~lFvjsn");
					_s[1] = decodeAttribute("vfo\u007fAff");
					attr = _s;
				}
			};
			_discovery.setSignature(strings[4]);
			cbxLicensingServer.setNetworkDiscovery(_discovery);
			_discovery.addNetworkDiscoveryListener(fNetworkDiscoveryProgress);
			fNetworkDiscoveryProgress.setFindingFormat(FMT_FINDING);
			fNetworkDiscoveryProgress.setFoundFormat(FMT_FOUND);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	JLabel lblLicensingServer = new JLabel();
	NetworkDiscoveryCombobox cbxLicensingServer = new NetworkDiscoveryCombobox();
	NetworkDiscoveryProgress fNetworkDiscoveryProgress = new NetworkDiscoveryProgress();
	JPanel pnlFillV = new JPanel();

	protected void fillLicensingServerCombobox() {
		cbxLicensingServer.removeAllItems();
		String[] _addresses = LicensingServiceProviderFactory.getInstance().getProviderAddresses();
		Arrays.sort(_addresses);
		for(int i = 0; i < _addresses.length; i++) {
			cbxLicensingServer.addItem(_addresses[i]);
		}
		if((cbxLicensingServer.getSelectedItem() == null) && (_addresses.length > 0)) {
			cbxLicensingServer.setSelectedItem(_addresses[0]);
		}
	}
	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());
		cbxLicensingServer.setEditable(true);
		cbxLicensingServer.setSelectFirstAddress(true);
		pnlWizardHeader.setDescriptionText(res.getString(strings[8]));
		pnlWizardHeader.setNameText(res.getString(strings[7]));
		lblLicensingServer.setLabelFor(cbxLicensingServer);
		lblLicensingServer.setText(res.getString(strings[6]));
		pnlFillV.setMinimumSize(new Dimension(0, 0));
		add(pnlWizardHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(lblLicensingServer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		add(cbxLicensingServer, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
		add(fNetworkDiscoveryProgress, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		add(pnlFillV, new GridBagConstraints(1, 20, 2, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	public void activate(String backPaneName) {
		super.activate(backPaneName);
		fillLicensingServerCombobox();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cbxLicensingServer.requestFocus();
				try {
					cbxLicensingServer.stop();
					cbxLicensingServer.start();
				} catch(Exception exx) {
				}
			}
		});
	}

	public String getLicensingServer() {
		String _server = (String) cbxLicensingServer.getSelectedItem();
		return StringUtils.noValue(_server) ? null : _server;
	}

	public void setLicensingServer(String licensingServer) {
		cbxLicensingServer.setSelectedItem(licensingServer);
	}

	public String next() {
		if(getLicensingServer() != null)
			return strings[2];
		else {
			error();
			cbxLicensingServer.requestFocus();
			return strings[1];
		}
	}

	protected void error() {
		error(res.getString(strings[0]));
	}

	public boolean canFinish() {
		return true;
	}

	public int finish() {
		//considered successful, if there is something entered in the licensing server combo box
		boolean _ok = (getLicensingServer() != null);
		if(!_ok) {
			error();
			cbxLicensingServer.requestFocus();
		}
		return _ok ? 1 : 0;
	}

	public boolean canNext() {
		return true;
	}

	static ResourceBundle res;

	public static final String NAME;
	private static final String[] strings;
	static {
		String[] _s = new String[11];
		_s[1] = decode(decodeChars("\u00005\u001di\u0005\u0002"));
		_s[0] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012k2\u0008f\u0012X\u000b\u0013i\u0005\u00125\u001dT\u0005N-\u0017u"));
		_s[3] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012k2\u0008f\u0012X\u000b\u0013i\u0005"));
		_s[4] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012"));
		_s[2] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012l)\u001d`\u0012Y(\u0001W\u0001R>"));
		_s[5] = decode(decodeChars("H4\u0002n\u0003u?"));
		_s[6] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012k2\u0008f\u0012X\u000b\u0013i\u0005\u0012(\u0017u\u0016Y)"));
		_s[7] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012k2\u0008f\u0012X\u000b\u0013i\u0005\u00123\u0017f\u0004Y)<f\rY"));
		_s[8] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012k2\u0008f\u0012X\u000b\u0013i\u0005\u00123\u0017f\u0004Y)6b\u0013_)\u001bw\u0014U4\u001c"));
		_s[9] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012k2\u0008f\u0012X\u000b\u0013i\u0005\u0012=\u001bi\u0004U5\u0015"));
		_s[10] = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012k2\u0008f\u0012X\u000b\u0013i\u0005\u0012=\u001dr\u000eX"));
		strings=_s;
		NAME = decode(decodeChars("p2\u0011b\u000eO2\u001c`3Y)\u0004b\u0012k2\u0008f\u0012X\u000b\u0013i\u0005"));
		res = ResourceBundle.getBundle(decode(decodeChars("_4\u001f)\nLu\u0002u\u000fH>\u0011s\u0009S5\\`\u0015Uu\u0016n\u0001P4\u0015tNL)\u001d)\u0010]5\u0017tNn>\u0001")));
		FMT_FINDING = new MessageFormat(res.getString(strings[9]));
		FMT_FOUND = new MessageFormat(res.getString(strings[10]));
	}
	protected static final MessageFormat FMT_FINDING;
	protected static final MessageFormat FMT_FOUND;

	// single-character strings are scrambled with an extra key
	private static char[] decodeChars(String s) {
		char[] _char = s.toCharArray();
		if(_char.length < 2)
			_char[0] ^= '`';
		return _char;
	}

	// strings are stored XOR-scrambled with a rotating five-value key
	private static String decode(char[] c) {
		for(int i = 0; i < c.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 60;
				break;
			case 1:
				key = 91;
				break;
			case 2:
				key = 114;
				break;
			case 3:
				key = 7;
				break;
			default:
				key = 96;
				break;
			}
			c[i] ^= key;
		}
		return new String(c).intern();
	}

	// discovery request attributes use their own rotating key
	private static String decodeAttribute(String s) {
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 40;
				break;
			}
			c[i] ^= key;
		}
		return new String(c).intern();
	}
}
