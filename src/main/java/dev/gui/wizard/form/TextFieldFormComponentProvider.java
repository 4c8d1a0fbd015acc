/*
 * Connects text field definitions to the form code: it creates a TextFieldFormComponent for a
 * definition and gives the icon and name shown for this kind of field.
 */
package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * The text field component provider class.
 */
public class TextFieldFormComponentProvider implements FormComponent.Provider
{
  /**
   * The same name is returned for every definition.
   */
  private static final String COMPONENT_NAME = "Text Field";

  public FormComponent createFormComponent(FormComponentDef formComponentDef)
  {
    return new TextFieldFormComponent(formComponentDef);
  }

  public Icon getIcon(FormComponentDef formComponentDef)
  {
    return Images.TEXT_FIELD;
  }

  public String getComponentName(FormComponentDef formComponentDef)
  {
    return COMPONENT_NAME;
  }
}
