package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.TextFieldFormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Text field component of a custom page to present a caption and
 * a one line text box.
 */
public class TextFieldFormComponent implements FormComponent
{
	/** the associated component definition */
	protected TextFieldFormComponentDef fFormComponentDef;
	
        /** caption component, not always visible, it is a leading JLable */
	protected JLabel lblCaption;
        /** the edit compoent as a JTextField or a JFormattedTextField */
	protected JTextComponent edtValue;
	
	/**
	 * Get a text field value as a string.
	 * @param textField the text field
	 * @return the value of the text field
	 * @see #setValue(JTextComponent, String)
	 */
	public static String getValue(JTextComponent textField)
	{
		String result = null;
		if (textField instanceof JFormattedTextField)
		{
			// the field is a formatted one
			Object objValue = null;
			try
			{
				JFormattedTextField ftf = (JFormattedTextField)textField;
				ftf.commitEdit();  
				objValue = ftf.getValue();
			}
			catch (ParseException e)
			{
				// ignore the exception, return null
			}
			result = objValue != null ? objValue.toString() : null;
		}
		else
		{
			result = textField.getText();
		}
		return result;
	}
	
	/**
	 * Set a value for a text field.
	 * @param textField the text field
	 * @param strValue the value to set
	 * @see #getValue(JTextComponent)
	 */
	public static void setValue(JTextComponent textField, String strValue)
	{
		if (textField instanceof JFormattedTextField)
		{
			((JFormattedTextField)textField).setValue(strValue);
		}
		else
		{
			textField.setText(strValue);
		}
	}
	
	/**
	 * Verify that a value of a text field component is valid or not.
	 * If there is a mandatory component that is not filled in with a value other then
	 * it is considered to be invalid. The not valid components should get the focus set.
	 * @param textField the text field
	 * @param bMandatory if this component is mandatory to enter a value or not
	 * @return <b>true</b> if this component is valid <b>false</b> otherwise
	 */
	public static boolean checkValid(JTextComponent textField, boolean bMandatory)
	{
		boolean result = false;
		if (textField instanceof JFormattedTextField)
		{
			try
			{
				JFormattedTextField ftf = (JFormattedTextField)textField;
				ftf.commitEdit();
				Object objValue = ftf.getValue();
				if (bMandatory)
				{
					String strValue = objValue != null ? objValue.toString() : null;
					result = !StringUtils.noValue(strValue);
				}
				else
					result = true; 
			}
			catch (ParseException e)
			{
			}
		}
		else
			result = (!bMandatory || !StringUtils.noValue(textField.getText()));
		return result;
	}

	/**
	 * Constructor.
	 * @param formComponentDef the associated component definition
	 */
	public TextFieldFormComponent(FormComponentDef formComponentDef)
	{
		this.fFormComponentDef = (TextFieldFormComponentDef)formComponentDef;
	}
	
	/**
	 * Get the associated form component definition.
	 * @return the associated component definition
	 */
	public FormComponentDef getFormComponentDef()
	{
		return fFormComponentDef;
	}

	/**
	 * Get the form component value.
	 * @return the formt component value
	 * @see #setValue(String)
	 */
	public String getValue()
	{
		return getValue(edtValue);
	}

	/**
	 * Set the form component value.
	 * @param strValue the form component value to set
	 * @see #getValue()
	 */
	public void setValue(String strValue)
	{
		setValue(edtValue, strValue);
	}

	/**
	 * Verify that the value of this component is valid or not.
	 * If there is a mandatory component that is not filled in with a value other then
	 * it is considered to be invalid. The not valid components should get the focus set.
	 * @return <b>true</b> if this component is valid <b>false</b> otherwise
	 */
	public boolean checkValid()
	{
		return checkValid(edtValue, fFormComponentDef.isMandatory());
	}

	/**
	 * Request the input focus for this component.
	 * @return <b>true</b> if the input focus has been successfully requested <b>false</b> otherwise
	 */
	public boolean requestFocus()
	{
		edtValue.requestFocus();
		return true;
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
		String strMask = fwPane.expandMacro(fFormComponentDef.getMask());
		if (!StringUtils.noValue(strMask))
		{
			edtValue = new JFormattedTextFieldEx(strMask);
		}
		else
		{
			edtValue = new JTextFieldEx();
		}
		// default value
		edtValue.setText(fwPane.expandMacro(fFormComponentDef.getDefaultValue()));
		String strDescription = fwPane.expandMacro(fFormComponentDef.getDescription());
		edtValue.setToolTipText(!StringUtils.noValue(strDescription) ? strDescription : null);
		// add components to the content pane
		Insets insets = (Insets)fFormComponentDef.getInsets().clone();
		insets.top += 5; // extra spacing around the field
		insets.left += 5;
		fwPane.getContentPane().add(lblCaption, 
				new GridBagConstraints(0, iCurrentRow, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
		fwPane.getContentPane().add(edtValue, 
				new GridBagConstraints(1, iCurrentRow, 10, 1, 1.0, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						insets, 0, 0));
		return 1;
	}
	
	/**
	 * Release & erase all created form components for this custom page component.
	 * @param fwPane  the form wizard pane containing this component
	 * @see #createFormComponents(FormWizardPane, int)
	 */
	public void releaseFormComponents(FormWizardPane fwPane)
	{
		fwPane.getContentPane().remove(edtValue);
		edtValue = null;
		fwPane.getContentPane().remove(lblCaption);
		lblCaption = null;
	}
	
}
