/*
 * First pane of the licensing wizard: one radio button for each way of getting a license, each
 * mapped to the pane that Next leads to. updateOptions decides which buttons show by combining the
 * option bits in fOptions with whether the wizard really holds the target pane. It runs again when
 * the wizard dialog is set, when the pane is activated and when any option setter is called. next
 * returns the pane of the selected visible button, and this pane never finishes the wizard itself.
 */
package com.jp.protection.gui.dialogs.panes;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.ProductInfo;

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

/**
 * First pane of the licensing wizard: the ways to obtain a license. A way is
 * offered only when its option is set and its pane is in the wizard.
 */
public class LicensingWizardPane extends WizardPane implements ActionListener
{
	static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.panes.Res");

	public static final String NAME = "LicensingWizardPane";

	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	JRadioButton rbtnEvaluation = new JRadioButton();
	JRadioButton rbtnSerialNumber = new JRadioButton();
	JRadioButton rbtnLicenseFile = new JRadioButton();
	JRadioButton rbtnOffline = new JRadioButton();
	JRadioButton rbtnLicensingServer = new JRadioButton();
	ButtonGroup fButtonGroup = new ButtonGroup();
	JPanel pnlFill = new JPanel();

	/**
	 * fChoices, fChoicePanes and the bits array in updateOptions are parallel: index i of each
	 * belongs to the same choice, so all three must change together.
	 */
	protected JRadioButton[] fChoices = {rbtnEvaluation, rbtnSerialNumber, rbtnLicenseFile, rbtnOffline, rbtnLicensingServer};
	protected String[] fChoicePanes = {LicensingWizard.NAME_REQUEST_EVALUATION_WIZARD_PANE,
			LicensingWizard.NAME_ENTER_SERIAL_NUMBER_WIZARD_PANE, LicenseLocationWizardPane.NAME,
			OfflineLicensingWizardPane.NAME, LicensingWizard.NAME_LICENSING_SERVER_WIZARD_PANE};
	/**
	 * Bit mask tested with BitTools.checkBit against the LicensingWizard OPTION_ constants.
	 */
	protected int fOptions = LicensingWizard.DEFAULT_OPTIONS;
	protected boolean fRequestExtEvaluation = false;
	protected boolean fRequestEvalEnabled = true;
	protected ProductInfo fProductInfo;

	public LicensingWizardPane()
	{
		setName(NAME);
		try
		{
			jbInit();
			putClientProperty(PROPERTY_TOPIC_ID, NAME);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		setLayout(new GridBagLayout());
		pnlWizardHeader.setNameText(res.getString("LicensingWizardPane.headerName"));
		pnlWizardHeader.setDescriptionText(res.getString("LicensingWizardPane.headerDescription"));
		rbtnSerialNumber.setText(res.getString("LicensingWizardPane.serialNumber"));
		rbtnLicenseFile.setText(res.getString("LicensingWizardPane.licenseFile"));
		rbtnOffline.setText(res.getString("LicensingWizardPane.offline"));
		rbtnLicensingServer.setText(res.getString("LicensingWizardPane.licensingServer"));
		add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		for(int i = 0; i < fChoices.length; i++)
		{
			fChoices[i].addActionListener(this);
			fButtonGroup.add(fChoices[i]);
			add(fChoices[i], new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(i == 0 ? 15 : 0, 5, 0, 0), 0, 0));
		}
		add(pnlFill, new GridBagConstraints(0, 10, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		// License file is the initial choice; updateOptions moves the selection if that button
		// ends up hidden.
		rbtnLicenseFile.setSelected(true);
	}

	public void setWizardDialog(WizardDialog dialog)
	{
		super.setWizardDialog(dialog);
		// Which panes exist depends on the dialog, so visibility is recomputed once the pane knows
		// its wizard.
		updateOptions();
	}

	public void activate(String backPaneName)
	{
		super.activate(backPaneName);
		// Recomputed on every activation as well, so changes made while the pane was inactive show
		// up.
		updateOptions();
	}

	protected boolean hasWizardPane(String name)
	{
		// Without a wizard dialog the loop does not run and every pane counts as absent, which
		// hides all choices.
		for(int i = 0; fWizardDialog != null && i < fWizardDialog.getWizardPaneCount(); i++)
		{
			if(fWizardDialog.getWizardPane(i).getName().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Shows the choices allowed by the options whose panes are in the wizard.
	 */
	protected void updateOptions()
	{
		// Option bit for each choice, in fChoices order. The license file choice has 0, meaning no
		// option is needed. The evaluation choice tests the extended-evaluation bit when an
		// extension is requested, and the plain evaluation bit otherwise.
		int[] bits = {fRequestExtEvaluation ? LicensingWizard.OPTION_ALLOW_EXT_EVAL : LicensingWizard.OPTION_ALLOW_EVAL,
				LicensingWizard.OPTION_ALLOW_S_N, 0, LicensingWizard.OPTION_ALLOW_OFFLINE, LicensingWizard.OPTION_ALLOW_GETTING_LS};
		rbtnEvaluation.setText(res.getString(fRequestExtEvaluation ? "LicensingWizardPane.requestExtEvaluation" : "LicensingWizardPane.requestEvaluation"));
		rbtnEvaluation.setEnabled(fRequestEvalEnabled);
		JRadioButton selected = null;
		for(int i = 0; i < fChoices.length; i++)
		{
			// Example: with OPTION_ALLOW_S_N clear in fOptions the serial number button hides even
			// though its pane exists, while the license file button shows whenever a
			// LicenseLocationWizardPane is in the wizard.
			fChoices[i].setVisible((bits[i] == 0 || BitTools.checkBit(fOptions, bits[i])) && hasWizardPane(fChoicePanes[i]));
			// Takes the first visible, enabled button and replaces it only with a later button
			// that is already selected, so a usable selection is kept. Example: the license file
			// button is selected but hidden and the serial number button is visible, so the serial
			// number button becomes selected.
			if(fChoices[i].isVisible() && fChoices[i].isEnabled() && (selected == null || fChoices[i].isSelected()))
				selected = fChoices[i];
		}
		// When no choice is usable the group keeps its old selection; if that button is hidden,
		// next returns null and Next is disabled.
		if(selected != null)
			selected.setSelected(true);
		update();
	}

	public boolean canNext()
	{
		// Next is enabled only when the selected button is also visible.
		return next() != null;
	}

	public String next()
	{
		for(int i = 0; i < fChoices.length; i++)
		{
			// Visibility is checked because a hidden button can still hold the group's selection.
			if(fChoices[i].isSelected() && fChoices[i].isVisible())
				return fChoicePanes[i];
		}
		return null;
	}

	public boolean canFinish()
	{
		return false;
	}

	public int finish()
	{
		// Returns 0, in line with canFinish being false.
		return 0;
	}

	public void actionPerformed(ActionEvent e)
	{
		update();
	}

	public String getIssueDescription()
	{
		return pnlWizardHeader.getDescriptionText();
	}

	public void setIssueDescription(String description)
	{
		// The header description serves as the issue description and replaces the text loaded in
		// jbInit.
		pnlWizardHeader.setDescriptionText(description);
	}

	public String getIssueName()
	{
		return pnlWizardHeader.getNameText();
	}

	public void setIssueName(String name)
	{
		pnlWizardHeader.setNameText(name);
	}

	public boolean isRequestExtEvaluation()
	{
		return fRequestExtEvaluation;
	}

	public void setRequestExtEvaluation(boolean requestExtEvaluation)
	{
		fRequestExtEvaluation = requestExtEvaluation;
		// Each option setter reruns updateOptions, so button text, enabled state and visibility
		// follow at once.
		updateOptions();
	}

	public boolean isRequestEvalEnabled()
	{
		return fRequestEvalEnabled;
	}

	public void setRequestEvalEnabled(boolean enabled)
	{
		fRequestEvalEnabled = enabled;
		updateOptions();
	}

	public int getOptions()
	{
		return fOptions;
	}

	public void setOptions(int options)
	{
		fOptions = options;
		updateOptions();
	}

	public void setProductInfo(ProductInfo productInfo)
	{
		fProductInfo = productInfo;
	}
}
