package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;

import javax.swing.Icon;

/**
 * FormComponent.java - a field of a FormWizardPane, created from its
 * FormComponentDef by the FormComponentFactory.
 * 
 * @see FormComponentFactory
 * 
 */
public interface FormComponent
{
  /**
   * Get the FormComponentDef that defines this FormComponent.
   */
  FormComponentDef getFormComponentDef();

  /**
   * Get the value of this form component.
   */
  String getValue();

  /**
   * Set the value of this form component.
   */
  void setValue(String value);

  /**
   * Check whether the value is valid (a mandatory component has a value).
   */
  boolean checkValid();

  /**
   * Assign traversal focus; returns false if the component takes no focus.
   */
  boolean requestFocus();

  /**
   * Creates the Swing components on the pane's content pane from the row on.
   * 
   * @return the number of rows used (at least 1)
   */
  int createFormComponents(FormWizardPane wizardPane, int row);

  /**
   * Removes the components created by createFormComponents().
   */
  void releaseFormComponents(FormWizardPane wizardPane);

  /**
   * Creates and describes the FormComponents of a FormComponentDef class.
   */
  interface Provider
  {
    FormComponent createFormComponent(FormComponentDef formComponentDef);

    Icon getIcon(FormComponentDef formComponentDef);

    String getComponentName(FormComponentDef formComponentDef);
  }
}
