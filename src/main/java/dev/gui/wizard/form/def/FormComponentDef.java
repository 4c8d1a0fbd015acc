package dev.gui.wizard.form.def;

import java.awt.Insets;

/**
 * The definition of a field of a form: the FormComponentFactory creates its
 * FormComponent by the definition's class.
 */
public abstract class FormComponentDef
{
  protected String fName;
  protected String fDescription;
  protected String fDefaultValue;
  protected boolean fMandatory;
  protected Insets fInsets = new Insets(0, 0, 0, 0);

  /**
   * @param name the caption (and the name of the value)
   * @param description the tool tip, or null
   * @param defaultValue the initial value, or null
   * @param mandatory true, if the field must have a value
   */
  public FormComponentDef(String name, String description,
          String defaultValue, boolean mandatory)
  {
    fName = name;
    fDescription = description;
    fDefaultValue = defaultValue;
    fMandatory = mandatory;
  }

  public String getName()
  {
    return fName;
  }

  public String getDescription()
  {
    return fDescription;
  }

  public String getDefaultValue()
  {
    return fDefaultValue;
  }

  public boolean isMandatory()
  {
    return fMandatory;
  }

  /**
   * The margins around the field (never null).
   */
  public Insets getInsets()
  {
    return fInsets;
  }
}
