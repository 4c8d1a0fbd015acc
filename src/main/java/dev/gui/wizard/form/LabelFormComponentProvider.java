package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * This Provider class creates the FormComponent objects for Label related
 * FormComponentDef objects.
 * 
 * Label related FormComponentDef objects include LabelFormComponentDef
 * objects which have independent subclass implementations:
 * <ul>
 * <li>LabelFormComponent
 * </ul>
 * 
 */
public class LabelFormComponentProvider implements FormComponent.Provider
{
  private static final String COMPONENT_NAME = decode("7d_5p");

  // the name is stored XOR-encoded with a rotating five-value key
  private static String decode(String encoded)
  {
    int[] key = {123, 5, 61, 80, 28};
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char) (chars[i] ^ key[i % 5]);
    }
    return new String(chars).intern();
  }

  public FormComponent createFormComponent(FormComponentDef formComponentDef)
  {
    return new LabelFormComponent(formComponentDef);
  }

  public Icon getIcon(FormComponentDef formComponentDef)
  {
    return Images.LABEL;
  }

  public String getComponentName(FormComponentDef formComponentDef)
  {
    return COMPONENT_NAME;
  }
}
