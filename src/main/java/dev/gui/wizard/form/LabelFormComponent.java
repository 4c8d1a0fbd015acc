package dev.gui.wizard.form;

import dev.gui.DividerLabel;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.LabelFormComponentDef;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * LabelFormComponent.java - label FormComponent.
 * 
 * This FormComponent is created and managed by the 
 * FormComponentFactory from Provider instances registered with the 
 * factory for each FormComponentDef subclass.
 * 
 * @see FormComponentFactory
 * @see LabelFormComponentProvider
 * 
 */
public class LabelFormComponent
  implements FormComponent
{
  protected JLabel fLabel;
  protected LabelFormComponentDef fFormComponentDef;

  /**
   * Constructor creates uninitialized form component.  
   *
   */
  public LabelFormComponent(FormComponentDef formComponentDef)
  {
    fFormComponentDef = (LabelFormComponentDef)formComponentDef;
  }

  /**
   * Get the value of this form component.
   * 
   * @see FormComponent#getValue()
   */
  public String getValue()
  {
    // labels don't have values
    return null;
  }

  /**
   * Set the value of this form component.
   * 
   * @see FormComponent#setValue(String)
   */
  public void setValue(String value)
  {
    // labels don't have values
  }

  /**
   * Is this FormComponent's value valid?  (labels always valid)
   * @return true
   */
  public boolean checkValid()
  {
    return true;
  }

  /**
   * Assign traversal focus.  Labels are non-traversable.
   * @see FormComponent#requestFocus()
   */
  public boolean requestFocus()
  {
    // labels don't request focus
    return false;
  }

  /**
   * Creates form components and displays values as defined by form 
   * component's FormComponentDef within the FormWizardPane.
   * @see FormComponent#createFormComponents(FormWizardPane, int)
   */
  public int createFormComponents(FormWizardPane wizardPane, int incomingY)
  {
    int result = 1;
    fLabel = fFormComponentDef.isDivider() ?
              new DividerLabel(wizardPane
                      .expandMacro(fFormComponentDef.getName())) :
              new JLabel(wizardPane
                      .expandMacro(fFormComponentDef.getName()));
    Insets insets = (Insets)fFormComponentDef.getInsets().clone();
    insets.top += 5;
    wizardPane.getContentPane().add(fLabel,
            new GridBagConstraints(0, incomingY, 11, 1, 1, 0 ,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              insets, 0, 0));

    return result;
  }
  
  /**
   * Release any resources requested by createFormComponents() or classes
   * added to the wizardPane.
   * @see FormComponent#releaseFormComponents(FormWizardPane)
   */
  public void releaseFormComponents(FormWizardPane wizardPane)
  {
    wizardPane.getContentPane().remove(fLabel);
    fLabel = null;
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

}
