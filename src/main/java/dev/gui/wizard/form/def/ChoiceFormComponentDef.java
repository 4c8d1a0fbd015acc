package dev.gui.wizard.form.def;

import java.util.Vector;

/**
 * A choice among entries of the form <code>id=value</code> (or just
 * <code>id</code>), shown as a combo box (type 1), a list (2), radio buttons
 * (3) or check boxes (4). An entry may hold several entries separated by
 * <code>;</code> or line breaks. The 'other' choice, if any, comes last and
 * takes free text; several values are joined with <code>;</code>.
 */
public class ChoiceFormComponentDef extends FormComponentDef
{
  protected int fType;
  protected String[] fChoices;
  protected String fOtherChoice;
  protected String fOtherTextMask;
  protected int fVisibleRowCount;
  protected boolean fVertical;

  /**
   * @param otherChoice the entry of the 'other' choice, or null if free text
   *        is not allowed
   * @param otherTextMask the MaskFormatter mask of the free text, or null
   */
  public ChoiceFormComponentDef(String name, String description,
          String defaultValue, boolean mandatory, int type, String[] choices,
          String otherChoice, String otherTextMask, int visibleRowCount,
          boolean vertical)
  {
    super(name, description, defaultValue, mandatory);
    fType = type;
    fChoices = choices;
    fOtherChoice = otherChoice;
    fOtherTextMask = otherTextMask;
    fVisibleRowCount = visibleRowCount;
    fVertical = vertical;
  }

  public int getType()
  {
    return fType;
  }

  public boolean isOtherAllowed()
  {
    return fOtherChoice != null;
  }

  public String getOtherTextMask()
  {
    return fOtherTextMask;
  }

  /**
   * Returns the choices, followed by the 'other' choice if it is allowed.
   */
  public String[] getAllChoices()
  {
    if (!isOtherAllowed())
      return fChoices;
    String[] result = new String[fChoices.length + 1];
    System.arraycopy(fChoices, 0, result, 0, fChoices.length);
    result[fChoices.length] = fOtherChoice;
    return result;
  }

  public int getVisibleRowCount()
  {
    return fVisibleRowCount;
  }

  public boolean isVertical()
  {
    return fVertical;
  }

  /**
   * Splits the entries at <code>;</code> and line breaks, dropping empty ones.
   */
  public static String[] expandChoices(String[] choices)
  {
    Vector result = new Vector();
    for (int i = 0; i < choices.length; i++)
    {
      String[] parts = choices[i] != null ? choices[i].split("[;\r\n]") : new String[0];
      for (int j = 0; j < parts.length; j++)
        if (parts[j].length() > 0)
          result.add(parts[j]);
    }
    return (String[])result.toArray(new String[result.size()]);
  }

  /**
   * Returns the ids: the parts before the first <code>=</code>.
   */
  public static String[] getChoiceIDs(String[] choices)
  {
    return getChoiceParts(choices, true);
  }

  /**
   * Returns the values: the parts after the first <code>=</code>.
   */
  public static String[] getChoiceValues(String[] choices)
  {
    return getChoiceParts(choices, false);
  }

  private static String[] getChoiceParts(String[] choices, boolean ids)
  {
    String[] result = new String[choices.length];
    for (int i = 0; i < choices.length; i++)
    {
      int pos = choices[i].indexOf('=');
      result[i] = pos < 0 ? choices[i]
              : (ids ? choices[i].substring(0, pos) : choices[i].substring(pos + 1));
    }
    return result;
  }
}
