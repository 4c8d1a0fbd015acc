package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

/**
 * Radio buttons component of a custom page to present a list of mutually exclusive 
 * choices where one and only one choice can be selected at a time.
 * The buttons are laid out either vertically, in one column, or horizontally, on one row.
 * When the <b>Other</b> choise is allowed it will always be the last in list.
 */
public class RadioButtonsFormComponent implements FormComponent, ActionListener
{
	/** the associated component definition */
	protected ChoiceFormComponentDef fFormComponentDef;
	
        /** caption component, not always visible, it is a leading JLable */
	protected JLabel lblCaption;
	/** radio buttons group */
	protected ButtonGroup fButtonGroup;
	/** the array of the radio buttons */
	protected JRadioButton[] fRadioButtons;
	/** the user entered value for the Other choice, could be either a JTextField or a JFormattedTextField */
	protected JTextComponent fOtherTextField;
	
	/** the array of ID values of the radio buttons */
	protected String[] fChoiceIds;
	/** the array of values of all the radio buttons, same length as fChoiceIds */
	protected String[] fChoiceValues;
	
	/**
	 * Constructor.
	 * @param formComponentDef the associated component definition
	 */
	public RadioButtonsFormComponent(FormComponentDef formComponentDef)
	{
		this.fFormComponentDef = (ChoiceFormComponentDef)formComponentDef;
	}

	/**
	 * Get the form component value.
	 * @return the formt component value
	 * @see #setValue(String)
	 */
	public String getValue()
	{
		String result = null;
		for (int xx = 0; (result == null) && (fRadioButtons != null) && (xx < fRadioButtons.length); xx++)
			if (fRadioButtons[xx].isSelected())
			{
				if (fFormComponentDef.isOtherAllowed() && (xx == (fRadioButtons.length - 1)))
					result = TextFieldFormComponent.getValue(fOtherTextField);
				else
					result = fChoiceIds[xx]; 
			}
		return result;
	}

	/**
	 * Set the form component value.
	 * @param strValue the form component value to set
	 * @see #getValue()
	 */
	public void setValue(String strValue)
	{
		boolean bFound = false;
		for (int xx = 0; (fRadioButtons != null) && (xx < fRadioButtons.length); xx++)
			if (fChoiceIds[xx].equals(strValue))
			{
				bFound = true;
				fRadioButtons[xx].setSelected(true);
				updateOtherField();
				break;
			}
		if ((!bFound && !StringUtils.noValue(strValue) && fFormComponentDef.isOtherAllowed()) || isOtherSelected())
		{
			setOtherSelected();
			TextFieldFormComponent.setValue(fOtherTextField, strValue);
			updateOtherField();
		}
	}

	/**
	 * Verify if the Other choice is selected or not.
	 * @return <b>true</b> if the Other choice is selected <b>false</b> otherwise
	 * @see #setOtherSelected()
	 */
	public boolean isOtherSelected()
	{
		return fFormComponentDef.isOtherAllowed() && 
			(fRadioButtons[fRadioButtons.length - 1].isSelected());
	}

	/**
	 * Select the the Other component.
	 * @see #isOtherSelected()
	 */
	public void setOtherSelected()
	{
		if (fFormComponentDef.isOtherAllowed())
			fRadioButtons[fRadioButtons.length - 1].setSelected(true);
	}

	/**
	 * Verify that the value of this component is valid or not.
	 * If there is a mandatory component that is not filled in with a value other then
	 * it is considered to be invalid. The not valid components should get the focus set.
	 * @return <b>true</b> if this component is valid <b>false</b> otherwise
	 */
	public boolean checkValid()
	{
		return (!fFormComponentDef.isMandatory() || !StringUtils.noValue(getValue())); 
	}

	/**
	 * Request the input focus for this component.
	 * @return <b>true</b> if the input focus has been successfully requested <b>false</b> otherwise
	 */
	public boolean requestFocus()
	{
		boolean result = false;
		if ((fRadioButtons != null) && (fRadioButtons.length > 0))
		{
			if (fFormComponentDef.isOtherAllowed() && (fRadioButtons[fRadioButtons.length-1].isSelected()))
				fOtherTextField.requestFocus();
			else
				fRadioButtons[0].requestFocus();
			result = true;
		}
		return result;
	}
	
	
	
	/**
	 * Create the form components for this custom page component.
	 * @param fwPane the form wizard pane containing this component
	 * @param iCurrentRow row from where this component should add its components
	 * @return the number of rows used in the form wizard pane by this custom page component
	 * @see #releaseFormComponents(FormWizardPane)
	 */
	public int createFormComponents(final FormWizardPane fwPane, int iCurrentRow)
	{
		// create the caption label
		String strName = fwPane.expandMacro(fFormComponentDef.getName());
		if (!StringUtils.noValue(strName))
			strName += ":";
		lblCaption = new JLabel(strName);
		// create the source components
		String aAllChoices[] = fFormComponentDef.getAllChoices(); 
		String aChoices[] = (aAllChoices != null) ?
				ChoiceFormComponentDef.expandChoices(fwPane.expandMacro(aAllChoices)) : null;
		if (aChoices != null)
		{
			fChoiceIds = ChoiceFormComponentDef.getChoiceIDs(aChoices);
			fChoiceValues = ChoiceFormComponentDef.getChoiceValues(aChoices);
		}
		String strDescription = fwPane.expandMacro(fFormComponentDef.getDescription());
		if (aChoices != null)
		{
			fButtonGroup = new ButtonGroup();
			fRadioButtons = new JRadioButton[fChoiceIds.length];
			for (int xx = 0; xx < fChoiceIds.length; xx++)
			{
				fRadioButtons[xx] = new JRadioButton(fChoiceValues[xx]);
				fRadioButtons[xx].addActionListener(this);
				fRadioButtons[xx].setToolTipText(!StringUtils.noValue(strDescription) ? strDescription : null);
				fButtonGroup.add(fRadioButtons[xx]);
			}
			if (fFormComponentDef.isOtherAllowed())
			{
				final String strOtherTextMask = fFormComponentDef.getOtherTextMask();
				if (!StringUtils.noValue(strOtherTextMask))
					fOtherTextField = new JFormattedTextFieldEx(strOtherTextMask);
				else
					fOtherTextField = new JTextFieldEx();
				fOtherTextField.setEnabled(fRadioButtons[fRadioButtons.length - 1].isSelected());
			}
		}
		// add components to the content pane
		Insets insets = (Insets)fFormComponentDef.getInsets().clone();
		insets.top += 5; // extra top spacing
		
		int xCurrentRow = iCurrentRow;
		fwPane.getContentPane().add(lblCaption, 
				new GridBagConstraints(0, xCurrentRow, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(insets.top, insets.left, ((fRadioButtons != null) && (fRadioButtons.length == 1)) ? insets.bottom : 0, 0), 0, 0));
		int column = 1;
		for (int xx = 0; (fRadioButtons != null) && (xx < fRadioButtons.length); xx++)
		{
			if (fFormComponentDef.isVertical())
			{
				// case of a single column layout
				int width = (xx == fRadioButtons.length - 1) && fFormComponentDef.isOtherAllowed() ? 1 : 2; 
				fwPane.getContentPane().add(fRadioButtons[xx], 
						new GridBagConstraints(1, xCurrentRow, width, 1, 0, 0,
								GridBagConstraints.WEST, GridBagConstraints.NONE,
								new Insets((xx == 0) ? insets.top : 0, 5, (xx == fRadioButtons.length - 1) ? insets.bottom : 0, insets.right), 0, 0));
				if ((xx == fRadioButtons.length - 1) && fFormComponentDef.isOtherAllowed())
					fwPane.getContentPane().add(fOtherTextField, 
							new GridBagConstraints(2, xCurrentRow, 1, 1, 1.0, 0,
									GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
									new Insets((xx == 0) ? insets.top : 0, 5, (xx == fRadioButtons.length - 1) ? insets.bottom : 0, insets.right), 0, 0));
				xCurrentRow++;
			}
			else
			{
				// case of a multiple columns on one row layout
				fwPane.getContentPane().add(fRadioButtons[xx], 
						new GridBagConstraints(column++, xCurrentRow, 1, 1, 0, 0,
								GridBagConstraints.WEST, GridBagConstraints.NONE,
								new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
				if ((xx == fRadioButtons.length - 1) && fFormComponentDef.isOtherAllowed())
					fwPane.getContentPane().add(fOtherTextField, 
							new GridBagConstraints(column, xCurrentRow, 1, 1, 1.0, 0,
									GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
									new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
			}
		}
		// assign the default value of the component
		setValue(fwPane.expandMacro(fFormComponentDef.getDefaultValue()));
		return Math.max(xCurrentRow - iCurrentRow, 1);
	}
	
	/**
	 * Release & erase all created form components for this custom page component.
	 * @param fwPane  the form wizard pane containing this component
	 * @see #createFormComponents(FormWizardPane, int)
	 */
	public void releaseFormComponents(FormWizardPane fwPane)
	{
		fwPane.getContentPane().remove(lblCaption);
		lblCaption = null;
		for (int xx = 0; (fRadioButtons != null) && (xx < fRadioButtons.length); xx++)
		{
			fwPane.getContentPane().remove(fRadioButtons[xx]);
			fRadioButtons[xx].removeActionListener(this);
		}
		fRadioButtons = null;
		if (fOtherTextField != null)
		{
			fwPane.getContentPane().remove(fOtherTextField);
			fOtherTextField = null;
		}
		fChoiceIds = null;
		fChoiceValues = null;
	}

	/**
	 * Get the associated form component definition.
	 * @return The form component definition.
	 */
	public FormComponentDef getFormComponentDef()
	{
		return fFormComponentDef;
	}

        /**
         * Update the state of the other field.
         */
        protected void updateOtherField()
        {
            if (fFormComponentDef.isOtherAllowed())
                    fOtherTextField.setEnabled(fRadioButtons[fRadioButtons.length - 1].isSelected());
        }
        
        /* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		updateOtherField();
	}
	
}
