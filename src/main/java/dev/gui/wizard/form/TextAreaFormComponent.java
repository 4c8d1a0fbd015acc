package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.TextAreaFormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Text area component of a custom page to present a caption and
 * a multiple lines & multiple columns text box.
 */
public class TextAreaFormComponent implements FormComponent
{
	/** the associated component definition */
	protected TextAreaFormComponentDef fFormComponentDef;
	
        /** caption component, not always visible, it is a leading JLable */
	protected JLabel lblCaption;
        /** the text area componet */
	protected JTextArea edtValue;
        /** the scroll pane that contains the text area component */
	protected JScrollPane scrValue;
	
	/**
	 * Constructor.
	 * @param formComponentDef the associated component definition
	 */
	public TextAreaFormComponent(FormComponentDef formComponentDef)
	{
		this.fFormComponentDef = (TextAreaFormComponentDef)formComponentDef;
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
		return edtValue.getText();
	}

	/**
	 * Set the form component value.
	 * @param strValue the form component value to set
	 * @see #getValue()
	 */
	public void setValue(String strValue)
	{
		edtValue.setText(strValue);
	}

	/**
	 * Verify that the value of this component is valid or not.
	 * If there is a mandatory component that is not filled in with a value other then
	 * it is considered to be invalid. The not valid components should get the focus set.
	 * @return <b>true</b> if this component is valid <b>false</b> otherwise
	 */
	public boolean checkValid()
	{
		return (!fFormComponentDef.isMandatory() || !StringUtils.noValue(edtValue.getText()));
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
		edtValue = new JTextArea();
		scrValue = new JScrollPane(edtValue);
		// default value
		edtValue.setText(fwPane.expandMacro(fFormComponentDef.getDefaultValue()));
		String strDescription = fwPane.expandMacro(fFormComponentDef.getDescription());
		edtValue.setToolTipText(!StringUtils.noValue(strDescription) ? strDescription : null);
		edtValue.setRows(fFormComponentDef.getRowCount());
		// add components to the content pane
		Insets insets = (Insets)fFormComponentDef.getInsets().clone();
                insets.top += 5;
		fwPane.getContentPane().add(lblCaption, 
				new GridBagConstraints(0, iCurrentRow, 1, 1, 0, 0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
		fwPane.getContentPane().add(scrValue, 
				new GridBagConstraints(1, iCurrentRow, 10, 1, 1.0, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
		return 1;
	}
	
	/**
	 * Release & erase all created form components for this custom page component.
	 * @param fwPane  the form wizard pane containing this component
	 * @see #createFormComponents(FormWizardPane, int)
	 */
	public void releaseFormComponents(FormWizardPane fwPane)
	{
		fwPane.getContentPane().remove(scrValue);
		edtValue = null;
		scrValue = null;
		fwPane.getContentPane().remove(lblCaption);
		lblCaption = null;
	}
	
}
