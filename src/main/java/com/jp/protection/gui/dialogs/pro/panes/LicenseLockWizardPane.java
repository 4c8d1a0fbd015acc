package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseLockWizard;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.lang.BitTools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LicenseLockWizardPane extends WizardPane implements ActionListener {

	public LicenseLockWizardPane() {
		setName(NAME);
		try {
			jbInit();
			putClientProperty(strings[3], strings[2]);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	JRadioButton rbtnTryAgain = new JRadioButton();
	JRadioButton rbtnWait = new JRadioButton();
	ButtonGroup fButtonGroup = new ButtonGroup();
	JPanel pnlFill = new JPanel();

	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());
		pnlWizardHeader.setDescriptionText(res.getString(strings[5]));
		pnlWizardHeader.setNameText(res.getString(strings[7]));
		rbtnTryAgain.setSelected(true);
		rbtnTryAgain.setText(res.getString(strings[4]));
		rbtnTryAgain.addActionListener(this);
		rbtnWait.setText(res.getString(strings[6]));
		rbtnWait.addActionListener(this);
		add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(rbtnTryAgain, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		add(rbtnWait, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		fButtonGroup.add(rbtnTryAgain);
		fButtonGroup.add(rbtnWait);
		add(pnlFill, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	public void setWizardDialog(WizardDialog dialog) {
		super.setWizardDialog(dialog);
		updateOptions();
	}

	public boolean canNext() {
		return rbtnTryAgain.isVisible() || rbtnWait.isVisible(); //if there is any option to go forward, then go forward
	}

	protected boolean isLicensingServerAddressKnown() {
		return ((LicenseLockWizard)fWizardDialog).isLicensingServerAddressKnown();
	}

	public String next() {
		return isLicensingServerAddressKnown() || !BitTools.checkBit(fOptions, 4) ? strings[0] : strings[1];
	}

	public boolean canFinish() {
		return isLicensingServerAddressKnown() || !BitTools.checkBit(fOptions, 4);
	}

	public int finish() {
		return 1;
	}

	public int getOptions() {
		return fOptions;
	}

	public void setOptions(int options) {
		if(fOptions!=options) {
			fOptions=options;
			updateOptions();
		}
	}

	protected void updateOptions() {
		rbtnTryAgain.setVisible(BitTools.checkBit(fOptions, 1));
		rbtnWait.setVisible(BitTools.checkBit(fOptions, 2));
		if(rbtnTryAgain.isVisible())
			rbtnTryAgain.setSelected(true);
		else if(rbtnWait.isVisible())
			rbtnWait.setSelected(true);
		fSelectedOption = rbtnWait.isSelected() ? 2 : 1;
	}

	public int getSelectedOption() {
		return fSelectedOption;
	}

	protected int fOptions = 3;

	public String getIssueDescription() {
		return pnlWizardHeader.getDescriptionText();
	}

	public void setIssueDescription(String issueDescription) {
		pnlWizardHeader.setDescriptionText(issueDescription);
	}

	public String getIssueName() {
		return pnlWizardHeader.getNameText();
	}

	public void setIssueName(String issueName) {
		pnlWizardHeader.setNameText(issueName);
	}

	protected int fSelectedOption = 1;
	static ResourceBundle res;

	public static final String NAME;
	private static final String[] strings;
	static {
		String[] _s = new String[8];
		_s[2]=decode(decodeChars("1[(4D\u000eW\u0007>I\u0016e\"+K\u000fV\u001b0D\u0018"));
		_s[6]=decode(decodeChars("1[(4D\u000eW\u0007>I\u0016e\"+K\u000fV\u001b0D\u0018\u001c<0C\u0009"));
		_s[3]=decode(decodeChars("\u0009];8I4V"));
		_s[1]=decode(decodeChars("1[(4D\u000e[%6y\u0018@=4X*[10X\u0019b*?O"));
		_s[0]=decode(decodeChars("1[(4D\u000e[%6y\u0018@=4X-@$6X\u0018A8\u0001K\u0013W"));
		_s[4]=decode(decodeChars("1[(4D\u000eW\u0007>I\u0016e\"+K\u000fV\u001b0D\u0018\u001c?#S<U*8D"));
		_s[5]=decode(decodeChars("1[(4D\u000eW\u0007>I\u0016e\"+K\u000fV\u001b0D\u0018\u001c#4K\u0019W9\u0015O\u000eQ98Z\u0009[$?"));
		_s[7]=decode(decodeChars("1[(4D\u000eW\u0007>I\u0016e\"+K\u000fV\u001b0D\u0018\u001c#4K\u0019W9\u001fK\u0010W"));
		strings=_s;
		NAME = decode(decodeChars("1[(4D\u000eW\u0007>I\u0016e\"+K\u000fV\u001b0D\u0018"));
		res = ResourceBundle.getBundle(decode(decodeChars("\u001e]&\u007f@\r\u001c;#E\u0009W(%C\u0012\\e6_\u0014\u001c/8K\u0011],\"\u0004\r@$\u007fZ\u001c\\.\"\u0004/W8")));
	}

	public void actionPerformed(ActionEvent event) {
		if(rbtnTryAgain.isSelected())
			fSelectedOption=1;
		else if(rbtnWait.isSelected())
			fSelectedOption=2;
		getWizardDialog().update();
	}

	// single-character strings are scrambled with an extra key
	private static char[] decodeChars(String s) {
		char[] _char = s.toCharArray();
		if(_char.length < 2)
			_char[0] ^= '*';
		return _char;
	}

	// strings are stored XOR-scrambled with a rotating five-value key
	private static String decode(char[] c) {
		for(int i = 0; i < c.length; i++) {
			int key;
			switch(i % 5) {
			case 0:
				key = 125;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 81;
				break;
			default:
				key = 42;
				break;
			}
			c[i] ^= key;
		}
		return new String(c).intern();
	}
}
