/*
 * Wraps a JComboBox whose model holds the choice ids while its renderer shows the matching choice
 * values, with an optional free-text field below the combo for an "other" answer.
 * createFormComponents builds the widgets, adds them to the wizard pane and applies the default
 * value; the other methods read those widgets, so they may only be called between it and
 * releaseFormComponents. An entry is "other" only when other values are allowed and it is the last
 * entry. Selection changes reach actionPerformed, which shows or hides the text field.
 */
package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;
import javax.swing.text.JTextComponent;

/**
 * ComboboxFormComponent.java - Choice FormComponent using a combobox.
 * 
 * This FormComponent is created and managed by the 
 * FormComponentFactory from Provider instances registered with the 
 * factory for each FormComponentDef subclass.
 * 
 * @see FormComponentFactory
 * @see ChoiceFormComponentProvider
 * 
 */
public class ComboboxFormComponent
  implements FormComponent, ActionListener
{
  protected JLabel lblCaption;
  /**
   * Its selected item is an id string; getSelectedIndex finds that id's position in the model.
   */
  protected JComboBox fCombobox;
  protected String[] fChoiceIds;
  /**
   * The renderer reads this array at the model index of fChoiceIds, so both arrays must stay in
   * step.
   */
  protected String[] fChoiceValues;
  protected JTextComponent fOtherTextField;
  protected ChoiceFormComponentDef fFormComponentDef;

  /**
   * Constructor creates uninitialized form component. 
   *
   */
  public ComboboxFormComponent(FormComponentDef formComponentDef)
  {
    // A def that is not a ChoiceFormComponentDef fails here with a ClassCastException.
    fFormComponentDef = (ChoiceFormComponentDef)formComponentDef;
  }

  /**
   * Get the value of this form component.
   * 
   * @see FormComponent#getValue()
   */
  public String getValue()
  {
    // Gives the typed text when "other" is chosen, otherwise the selected id, or null when nothing
    // is selected.
    return isOtherSelected() ?
            TextFieldFormComponent.getValue(fOtherTextField)
            : (fCombobox.getSelectedIndex() != -1 ?
                fChoiceIds[fCombobox.getSelectedIndex()] : null);
  }

  /**
   * Set the value of this form component.
   * 
   * @see FormComponent#setValue(String)
   */
  public void setValue(String value)
  {
    // An empty string is treated as no selection.
    String selection = "".equals(value) ? null : value;
    // A non-editable JComboBox ignores an item that is not in its model and keeps its previous
    // selection, which the comparison below detects.
    fCombobox.setSelectedItem(selection);
    // With ids {"a","b","other"}, setValue("x") is rejected, so "other" is selected and "x" goes
    // into the text field.
    if (!StringUtils.equals(selection, (String)fCombobox.getSelectedItem())
            && fFormComponentDef.isOtherAllowed()
            && !StringUtils.noValue(selection))
    {
      // selection not accepted
      setOtherSelected();
      TextFieldFormComponent.setValue(fOtherTextField, value);
    }
    else if (isOtherSelected())
    {
      // The selection is already the last entry, so the text field receives the same value.
      TextFieldFormComponent.setValue(fOtherTextField, value);
    }
  }

  /**
   * Check whether a mandatory FormComponent has a value set. 
   * 
   * @return true if valid, false if not valid
   */
  public boolean checkValid()
  {
    // When "other" is selected, this checks the typed text rather than the combo.
    return (!fFormComponentDef.isMandatory()
              || !StringUtils.noValue(getValue()));
  }

  /**
   * Assign traversal focus.
   * 
   * @see FormComponent#requestFocus()
   */
  public boolean requestFocus()
  {
    // Always returns true; focus goes to whichever control currently carries the value.
    if (isOtherSelected())
      fOtherTextField.requestFocus();
    else
      fCombobox.requestFocus();
    return true;
  }

  /**
   * Creates form components and displays values as defined by form 
   * component's FormComponentDef within the FormWizardPane.
   * @see FormComponent#createFormComponents(FormWizardPane, int)
   */
  public int createFormComponents(FormWizardPane wizardPane, int incomingY)
  {
    // Counts the grid rows used, one more when the other field is added.
    int result = 1;
    String value = wizardPane.expandMacro(fFormComponentDef.getName());
    // A colon is appended only to a non-empty caption.
    lblCaption = new JLabel(StringUtils.noValue(value) ? value : value + ":");
    
    String[] choices = fFormComponentDef.getAllChoices();
    if (choices != null)
    {
      // Macros are expanded before the choices themselves are expanded.
      choices = ChoiceFormComponentDef.expandChoices(
                          wizardPane.expandMacro(choices));
    }
    if (choices != null)
    {
      fChoiceIds = ChoiceFormComponentDef.getChoiceIDs(choices);
      fChoiceValues = ChoiceFormComponentDef.getChoiceValues(choices);
    }
    // The model reads fChoiceIds on every call, so it reports size 0 until the ids are set.
    fCombobox = new JComboBox(new ComboBoxModel()
    {
      protected Object selectedItem;

      // No listeners are kept, so the model never fires change events.
      public void addListDataListener(ListDataListener l)
      {
      }

      public Object getElementAt(int index)
      {
        return fChoiceIds != null ? fChoiceIds[index] : null;
      }

      public Object getSelectedItem()
      {
        return selectedItem;
      }

      public int getSize()
      {
        return fChoiceIds != null ? fChoiceIds.length : 0;
      }

      public void removeListDataListener(ListDataListener l)
      {
      }

      // Stores any item; JComboBox.setSelectedItem decides whether to accept it.
      public void setSelectedItem(Object anItem)
      {
        selectedItem = anItem;
      }

    });
    // show the choice values while the model holds the choice ids
    fCombobox.setRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent
                        (JList  list, Object value, int index,
                         boolean isSelected, boolean cellHasFocus)
      {
        // the closed combo (index -1) shows the selected choice
        int choice = index != -1 ? index : fCombobox.getSelectedIndex();
        // The choice value is shown in place of the id; with no selection the item passed in is
        // shown.
        return super.getListCellRendererComponent
                      (list, choice != -1 ? fChoiceValues[choice] : value,
                       index, isSelected, cellHasFocus);
      }

    });
    // Registered before setValue at 344, so the default selection also sets the other field's
    // visibility.
    fCombobox.addActionListener(this);
    fCombobox.setEditable(false);
    value = wizardPane.expandMacro(fFormComponentDef.getDescription());
    fCombobox.setToolTipText(StringUtils.noValue(value) ? null : value );
    
    // Cloned so that adding 5 to the top inset leaves the def's insets unchanged.
    Insets insets = (Insets)fFormComponentDef.getInsets().clone();
    insets.top += 5;
    wizardPane.getContentPane().add(lblCaption,
            new GridBagConstraints(0, incomingY, 1, 1, 0, 0 ,
              GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(insets.top, insets.left, insets.bottom,0), 0, 0));
    // Column 1, spanning 10 columns with weight 1, so the combo takes the spare width.
    wizardPane.getContentPane().add(fCombobox,
            new GridBagConstraints(1, incomingY, 10, 1, 1, 0 ,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(insets.top, 5, insets.bottom,
              insets.right), 0, 0));

    if (fFormComponentDef.isOtherAllowed())
    {
      if (!StringUtils.noValue(fFormComponentDef.getOtherTextMask()))
      {
        fOtherTextField =
                new JFormattedTextFieldEx(fFormComponentDef.getOtherTextMask());
      }
      else
      {
        fOtherTextField = new JTextFieldEx();
      }
      // Hidden on the row below the combo until "other" is selected.
      fOtherTextField.setVisible(false);
      wizardPane.getContentPane().add(fOtherTextField,
              new GridBagConstraints(1, incomingY + 1, 10, 1, 1, 0 ,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(insets.top, 5, insets.bottom,
                insets.right), 0, 0));
      result++;
    }
    // Runs last so a default that is not a listed id can go into the other field.
    setValue(wizardPane.expandMacro(fFormComponentDef.getDefaultValue()));
    return result;
  }

  public boolean isOtherSelected()
  {
    // With an empty model, the index -1 equals the item count minus 1, so this returns true
    // whenever other values are allowed.
    return fFormComponentDef.isOtherAllowed() && 
            fCombobox.getSelectedIndex() == fCombobox.getItemCount() - 1;
  }                        

  public void setOtherSelected()
  {
    if (fFormComponentDef.isOtherAllowed())
    {
      fCombobox.setSelectedIndex(fCombobox.getItemCount() - 1);
    }
  }                        
  
  /**
   * Release any resources requested by createFormComponents() or classes
   * added to the wizardPane.
   * @see FormComponent#releaseFormComponents(FormWizardPane)
   */
  public void releaseFormComponents(FormWizardPane wizardPane)
  {
    // Widgets and the listener are detached and fields nulled; createFormComponents must run again
    // before other methods are used.
    wizardPane.getContentPane().remove(lblCaption);
    lblCaption = null;
    wizardPane.getContentPane().remove(fCombobox);
    fCombobox.removeActionListener(this);
    fCombobox = null;
    if (fOtherTextField != null)
    {
      wizardPane.getContentPane().remove(fOtherTextField);
      fOtherTextField = null;
    }
    fChoiceIds = null;
    fChoiceValues = null;
  }

  /**
   * Get the FormComponentDef that defines this FormComponent.
   * 
   * @see FormComponent#getFormComponentDef()
   */
  public FormComponentDef getFormComponentDef()
  {
    return fFormComponentDef;
  }


  public void actionPerformed(ActionEvent event)
  {
    // The field exists only when other values are allowed.
    if (fOtherTextField != null)
    {
      boolean wasVisible = fOtherTextField.isVisible();
      fOtherTextField.setEnabled(isOtherSelected());
      fOtherTextField.setVisible(isOtherSelected());
      // Layout is redone only when visibility actually changed.
      if (wasVisible != fOtherTextField.isVisible())
      {
        // scrollpane viewport might need resizing
        JScrollPane scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass
                                  (JScrollPane.class, fOtherTextField);
        if (scrollPane != null)
        {
          scrollPane.revalidate();
        }
        else
        {
          // no scroll pane: lay out the parent container again
          fOtherTextField.getParent().validate();
        }
      }
    }
  }

}
