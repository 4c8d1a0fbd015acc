package dev.gui.wizard.form.def;

/**
 * A label, or a divider (a label followed by a line); it has no value.
 */
public class LabelFormComponentDef extends FormComponentDef
{
  protected boolean fDivider;

  public LabelFormComponentDef(String name, boolean divider)
  {
    super(name, null, null, false);
    fDivider = divider;
  }

  public boolean isDivider()
  {
    return fDivider;
  }
}
