package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * List component of a custom page to present a list of choices where
 * multiple selections are allowed.
 * When the <b>Other</b> choise is allowed it will always be the last in list.
 */
public class ListFormComponent implements FormComponent, ListSelectionListener
{
	/** the associated component definition */
	protected ChoiceFormComponentDef fFormComponentDef;
	
        /** caption component, not always visible, it is a leading JLable */
	protected JLabel lblCaption;
	/** the list of choices */
	protected JList fList; 
	/** the scroll pane containing the list */
	protected JScrollPane scrList; 
	
        /** The array of IDs of the choices */
	protected String[] fChoiceIds;
	/** The array of values of all the choices, same length as fChoiceIds */
	protected String[] fChoiceValues;
	/** the user entered value for the Other choice, could be either a JTextField or a JFormattedTextField */
	protected JTextComponent fOtherTextField;
	
	/**
	 * Constructor.
	 * @param formComponentDef the associated component definition
	 */
	public ListFormComponent(FormComponentDef formComponentDef)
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
		int vSelectedIndices[] = fList.getSelectedIndices();
		StringBuffer sb = new StringBuffer();
		for (int xx = 0; xx < vSelectedIndices.length; xx++)
		{
			if (sb.length() > 0)
				sb.append(";");
			if (fFormComponentDef.isOtherAllowed() && (vSelectedIndices[xx] == fChoiceIds.length - 1))
				sb.append(TextFieldFormComponent.getValue(fOtherTextField));
			else
				sb.append(fChoiceIds[vSelectedIndices[xx]]);
		}
		return (sb.length() > 0) ? sb.toString() : null;
	}

	/**
	 * Set the form component value.
	 * @param value the form component value to set
	 * @see #getValue()
	 */
	public void setValue(String value)
	{
		if ((StringUtils.noValue(value)) || (fChoiceIds == null))
		{
			fList.setSelectedIndex(-1);
		}
		else
		{
			fList.clearSelection();
			String vOtherValue = null;
			String strChoices[] = value.split(";");
			int iSize = fList.getModel().getSize();
			for (String strChoice : strChoices)
			{
				boolean bFound = false;
				for (int xx = 0; xx < iSize; xx++)
					if (fChoiceIds[xx].equals(strChoice))
					{
						bFound = true;
						fList.addSelectionInterval(xx, xx);
						break;
					}
				if (!bFound)
				{
					// value could be the "other"
					vOtherValue = strChoice;
				}
			}
			if ((!StringUtils.noValue(vOtherValue) && fFormComponentDef.isOtherAllowed()) || isOtherSelected())
			{
				setOtherSelected();
				TextFieldFormComponent.setValue(fOtherTextField, vOtherValue);
			}
			iSize = fList.getSelectedIndex();
			if (iSize != -1)
			{
				// scroll the selected value to view 
				Rectangle rBounds = fList.getCellBounds(iSize, iSize);
				fList.scrollRectToVisible(rBounds);
			}
		}
	}

	/**
	 * Verify that the value of this component is valid or not.
	 * If there is a mandatory component that is not filled in with a value other then
	 * it is considered to be invalid. The not valid components should get the focus set.
	 * @return <b>true</b> if this component is valid <b>false</b> otherwise
	 */
	public boolean checkValid()
	{
		return (!fFormComponentDef.isMandatory() || (fList.getSelectedValue() != null)); 
	}

	/**
	 * Verify if the Other choice is selected or not.
	 * @return <b>true</b> if the Other choice is selected <b>false</b> otherwise
	 * @see #setOtherSelected()
	 */
	public boolean isOtherSelected()
	{
		boolean result = false;
		if (fFormComponentDef.isOtherAllowed())
		{
			// the Other component is the last in list
			int iOther = fList.getModel().getSize() - 1;
			int aSelectedIndices[] = fList.getSelectedIndices();
			for (int idx : aSelectedIndices)
				if (idx == iOther)
				{
					result = true;
					break;
				}
		}
		return result;
	}

	/**
	 * Select the Other component.
	 * @see #isOtherSelected()
	 */
	public void setOtherSelected()
	{
		if (fFormComponentDef.isOtherAllowed())
		{
			int iOther = fList.getModel().getSize() - 1;
			fList.addSelectionInterval(iOther, iOther);
		}
	}

	/**
	 * Request the input focus for this component.
	 * @return <b>true</b> if the input focus has been successfully requested <b>false</b> otherwise
	 */
	public boolean requestFocus()
	{
		boolean result = false;
		if (isOtherSelected())
		{
			fOtherTextField.requestFocus();
			result = true;
		}
		else
		{
			fList.requestFocus();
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
		int result = 1;
		// create the caption label
		String strName = fwPane.expandMacro(fFormComponentDef.getName());
		if (!StringUtils.noValue(strName))
			strName += ":";
		lblCaption = new JLabel(strName);
		// create the list component
		String aAllChoices[] = fFormComponentDef.getAllChoices(); 
		String aChoices[] = (aAllChoices != null) ?
				ChoiceFormComponentDef.expandChoices(fwPane.expandMacro(aAllChoices)) : null;
		if (aChoices != null)
		{
			fChoiceIds = ChoiceFormComponentDef.getChoiceIDs(aChoices);
			fChoiceValues = ChoiceFormComponentDef.getChoiceValues(aChoices);
		}
		fList = new JList(
				new ListModel()
				{
					/* (non-Javadoc)
					 * @see javax.swing.ListModel#addListDataListener(javax.swing.event.ListDataListener)
					 */
					@Override
					public void addListDataListener(ListDataListener l)
					{
					}
					/* (non-Javadoc)
					 * @see javax.swing.ListModel#getElementAt(int)
					 */
					@Override
					public Object getElementAt(int index)
					{
						return fChoiceValues != null ? fChoiceValues[index] : null;
					}
					/* (non-Javadoc)
					 * @see javax.swing.ListModel#getSize()
					 */
					@Override
					public int getSize()
					{
						return fChoiceValues != null ? fChoiceValues.length : 0;
					}
					/* (non-Javadoc)
					 * @see javax.swing.ListModel#removeListDataListener(javax.swing.event.ListDataListener)
					 */
					@Override
					public void removeListDataListener(ListDataListener l)
					{
					}
				});
		scrList = new JScrollPane(fList);
                fList.getSelectionModel().addListSelectionListener(this);
                
		String strDescription = fwPane.expandMacro(fFormComponentDef.getDescription());
		fList.setToolTipText(!StringUtils.noValue(strDescription) ? strDescription : null);
		fList.setVisibleRowCount(fFormComponentDef.getVisibleRowCount());
		// add components to the content pane
		Insets insets = (Insets)fFormComponentDef.getInsets().clone();
		insets.top += 5; // extra top spacing
		fwPane.getContentPane().add(lblCaption, 
				new GridBagConstraints(0, iCurrentRow, 1, 1, 0, 0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
		fwPane.getContentPane().add(scrList, 
				new GridBagConstraints(1, iCurrentRow, 10, 1, 1.0, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
		// add the other text field if allowed
		if (fFormComponentDef.isOtherAllowed())
		{
			final String strOtherTextMask = fFormComponentDef.getOtherTextMask();
			if (!StringUtils.noValue(strOtherTextMask))
				fOtherTextField = new JFormattedTextFieldEx(strOtherTextMask);
			else
				fOtherTextField = new JTextFieldEx();
			fOtherTextField.setVisible(false);
			fwPane.getContentPane().add(fOtherTextField, 
					new GridBagConstraints(1, iCurrentRow + 1, 10, 1, 1.0, 0,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
			result ++;
		}
		// assign the default value of the component
		setValue(fwPane.expandMacro(fFormComponentDef.getDefaultValue()));
		return result;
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
		fwPane.getContentPane().remove(scrList);
		if (fOtherTextField != null)
		{
			fwPane.getContentPane().remove(fOtherTextField);
			fOtherTextField = null;
		}
		scrList = null;
		fList = null;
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

    /* (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        if (fOtherTextField != null)
        {
            boolean bWasVisible = fOtherTextField.isVisible();
            fOtherTextField.setEnabled(isOtherSelected());
            fOtherTextField.setVisible(isOtherSelected());
            if (bWasVisible != fOtherTextField.isVisible())
            {
                // something has changed visibility
                JScrollPane scrParent = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, fOtherTextField);
                if (scrParent != null)
                	scrParent.revalidate();
                else
                	fOtherTextField.getParent().validate();
            }
        }
    }
	
}
