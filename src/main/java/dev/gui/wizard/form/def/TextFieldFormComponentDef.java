package dev.gui.wizard.form.def;

/**
 * A text field; a MaskFormatter mask, if any, sets the form of its value.
 */
public class TextFieldFormComponentDef extends FormComponentDef
{
  protected String fMask;

  public TextFieldFormComponentDef(String name, String description,
          String defaultValue, boolean mandatory, String mask)
  {
    super(name, description, defaultValue, mandatory);
    fMask = mask;
  }

  public String getMask()
  {
    return fMask;
  }
}
