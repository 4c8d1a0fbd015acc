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
		fThread = new LicensingServerThread(this);
		fThread.start();
		return true;
	}

	public boolean stop() {
		if(fThread != null) {
			fThread.interrupt();
		}
		return true;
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
		_s[2]=decode(decodeChars("\u0012\u0019\" \u000f/\u0012"));
		_s[3]=decode(decodeChars("*\u001f1,\u0002\u0015\u001f<.;\u000f\u000c3;\u00086\u0004=.\u001e\u0003\u0005!\u0019\r\u0008\u0013|!\u0009\u0007\u00127;(\u0003\u00051;\u0005\u0016\u0002;&\u0002"));
		_s[0]=decode(decodeChars("*\u001f1,\u0002\u0015\u001f<.;\u000f\u000c3;\u00086\u0004=.\u001e\u0003\u0005!\u0019\r\u0008\u0013"));
		_s[1]=decode(decodeChars("*\u001f1,\u0002\u0015\u001f<.;\u000f\u000c3;\u00086\u0004=.\u001e\u0003\u0005!\u0019\r\u0008\u0013|!\u0009\u0007\u00127;\"\u0007\u001b7"));
		strings=_s;
		NAME = decode(decodeChars("*\u001f1,\u0002\u0015\u001f<.?\u0003\u0004$,\u001e6\u0004=.\u001e\u0003\u0005!\u0019\r\u0008\u0013"));
		res = ResourceBundle.getBundle(decode(decodeChars("\u0005\u0019?g\u0006\u0016X\";\u0003\u0012\u00131=\u0005\u0009\u0018|.\u0019\u000fX6 \r\n\u00195:B\u0016\u0004=g\u001c\u0007\u00187:B4\u0013!")));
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
