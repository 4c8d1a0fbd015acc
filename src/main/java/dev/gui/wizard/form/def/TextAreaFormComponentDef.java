/*
 * Defines a form text area field; it adds only a row count to the name, description, default value
 * and mandatory flag kept by the base class.
 */
package dev.gui.wizard.form.def;

/**
 * A text area of a number of rows.
 */
public class TextAreaFormComponentDef extends FormComponentDef
{
  protected int fRowCount;

  public TextAreaFormComponentDef(String name, String description,
          String defaultValue, boolean mandatory, int rowCount)
  {
    super(name, description, defaultValue, mandatory);
    fRowCount = rowCount;
  }

  public int getRowCount()
  {
    return fRowCount;
  }
}
