/*
 * Wizard pane where the user picks a license file, either by typing a path or by browsing. Every
 * edit of the path field calls update, so the wizard's button state follows the text, and Finish
 * is enabled only while the path names an existing regular file. finish reads the whole file into
 * memory and keeps the bytes for the wizard to fetch with getLicenseBytes. Next is never offered,
 * so this pane ends its branch of the wizard.
 */
package com.jp.protection.gui.dialogs.panes;

import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard pane to choose a license file; the wizard installs it on Finish.
 */
public class LicenseLocationWizardPane extends WizardPane implements ActionListener, DocumentListener
{
	static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.panes.Res");

	public static final String NAME = "LicenseLocationWizardPane";

	WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	JLabel lblFile = new JLabel();
	JTextField edtFile = new JTextField();
	JButton btnBrowse = new JButton();
	JPanel pnlFill = new JPanel();

	/**
	 * Null until a finish call succeeds; a failed read keeps whatever was stored before.
	 */
	protected byte[] fLicenseBytes;

	public LicenseLocationWizardPane()
	{
		setName(NAME);
		try
		{
			jbInit();
			// Set only when jbInit succeeds, because an exception from it skips this line and is
			// just printed.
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
		pnlWizardHeader.setNameText(res.getString("LicenseLocationWizardPane.headerName"));
		pnlWizardHeader.setDescriptionText(res.getString("LicenseLocationWizardPane.headerDescription"));
		lblFile.setText(res.getString("LicenseLocationWizardPane.file"));
		lblFile.setLabelFor(edtFile);
		btnBrowse.setText(res.getString("LicenseLocationWizardPane.browse"));
		btnBrowse.addActionListener(this);
		edtFile.getDocument().addDocumentListener(this);
		add(pnlWizardHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(lblFile, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
		add(edtFile, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
		add(btnBrowse, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
		add(pnlFill, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	public boolean canNext()
	{
		// No later pane follows; the wizard can only finish from here.
		return false;
	}

	public boolean canFinish()
	{
		// Checked on each call, so deleting the file after typing its path disables Finish again;
		// an empty path or a directory gives false.
		return new File(edtFile.getText()).isFile();
	}

	/**
	 * Reads the chosen license file.
	 *
	 * @return 1 if the file has been read, 0 otherwise
	 */
	public int finish()
	{
		try
		{
			// Reads the whole file in one call. The file can change between canFinish and this
			// read, and a read failure goes to the catch below.
			fLicenseBytes = Files.readAllBytes(new File(edtFile.getText()).toPath());
			return 1;
		}
		catch(IOException ex)
		{
			// Shows the unreadable message through the pane's error helper and returns 0, leaving
			// fLicenseBytes as it was.
			error(res.getString("LicenseLocationWizardPane.unreadable"));
			return 0;
		}
	}

	/**
	 * @return the license file read by {@link #finish()}
	 */
	public byte[] getLicenseBytes()
	{
		return fLicenseBytes;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The chooser opens at the typed path; with an empty or unknown path it starts in its
		// default directory.
		JFileChooser chooser = new JFileChooser(edtFile.getText());
		if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			edtFile.setText(chooser.getSelectedFile().getPath());
	}

	public void insertUpdate(DocumentEvent e)
	{
		// Insertions and removals both change the path, so Finish has to be re-evaluated.
		update();
	}

	public void removeUpdate(DocumentEvent e)
	{
		update();
	}

	/**
	 * Left empty because attribute changes do not alter the path text.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}
}
