package dev.gui.wizard.form.def;

/**
 * A check box; its values are CheckBoxFormComponent.TRUE and FALSE.
 */
public class CheckBoxFormComponentDef extends FormComponentDef
{
  public CheckBoxFormComponentDef(String name, String description,
          String defaultValue)
  {
    super(name, description, defaultValue, false);
  }
}
