package com.jp.protection.gui.dialogs.pro.panes;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

public class LicensingWizardProgressPane extends ProgressWizardPane {

	public LicensingWizardProgressPane() {
		setName(NAME);
		pnlWizardHeader.setDescriptionText(res.getString(strings[3]));
		pnlWizardHeader.setNameText(res.getString(strings[1]));
		putClientProperty(strings[2], strings[0]);
	}

	public boolean start() {
		super.start();
		fThread = new LicensingWizardProgressPaneClosure(this);
		fThread.start();
		return true;
	}

	public boolean stop() {
		boolean ok = true;
		if(fThread != null) {
			fThread.stop();
			ok = true;
		}
		return ok;
	}

	protected String getCancelPrompt() {
		return null;
	}

	protected Thread fThread;
	static ResourceBundle res;

	public static final String NAME;
	private static final String[] strings;

	static {
		String[] _s = new String[4];
		_s[2]=decode(decodeChars(""));
		_s[3]=decode(decodeChars(""));
		_s[0]=decode(decodeChars(""));
		_s[1]=decode(decodeChars(""));
		strings=_s;
		NAME = decode(decodeChars(""));
		res = ResourceBundle.getBundle(decode(decodeChars("")));
	}

	// single-character strings are scrambled with an extra key
	private static char[] decodeChars(String s) {
		char[] _char = s.toCharArray();
		if(_char.length < 2)
			_char[0] ^= 'l';
		return _char;
	}

	// strings are stored XOR-scrambled with a rotating five-value key
	private static String decode(char[] c) {
		for(int i = 0; i < c.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 102;
				break;
			case 1:
				key = 118;
				break;
			case 2:
				key = 82;
				break;
			case 3:
				key = 73;
				break;
			default:
				key = 108;
				break;
			}
			c[i] ^= key;
		}
		return new String(c).intern();
	}
}
