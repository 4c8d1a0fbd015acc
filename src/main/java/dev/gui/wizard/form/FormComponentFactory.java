package dev.gui.wizard.form;

import dev.gui.wizard.form.def.CheckBoxFormComponentDef;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.LabelFormComponentDef;
import dev.gui.wizard.form.def.TextAreaFormComponentDef;
import dev.gui.wizard.form.def.TextFieldFormComponentDef;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * FormComponentFactory.java - single point of contact for creating and 
 * displaying FormComponent instances.
 * 
 * This factory uses Provider objects to create and display FormComponent 
 * objects on a FormWizardPane.  Provider implementations are 
 * registered with this factory using the Class object from the 
 * FormComponentDef subclass to which this implementation provides access.
 * 
 * If a Provider has not been registered for the given FormComponentDef
 * subclass, an IllegalArgumentException is thrown.
 * 
 * @see FormComponent.Provider
 * 
 */
public class FormComponentFactory
{
  private static final String ERROR_PREFIX = decode("c`-p=_b-u=@\u007fbx7C{-f Bydr7_/\u007fs5D|ys Hk-p=_/");

  protected static final Map FACTORY_MAP = new HashMap();
  
  static
  {
    register(CheckBoxFormComponentDef.class, new CheckBoxFormComponentProvider());
    register(ChoiceFormComponentDef.class, new ChoiceFormComponentProvider());
    register(LabelFormComponentDef.class, new LabelFormComponentProvider());
    register(TextAreaFormComponentDef.class, new TextAreaFormComponentProvider());
    register(TextFieldFormComponentDef.class, new TextFieldFormComponentProvider());
  }

  // the message is stored XOR-encoded with a rotating five-value key
  private static String decode(String encoded)
  {
    int[] key = {45, 15, 13, 22, 82};
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char) (chars[i] ^ key[i % 5]);
    }
    return new String(chars).intern();
  }

  public static FormComponent createFormComponent
                                (FormComponentDef formComponentDef)
  {
    return getFormComponentProvider(formComponentDef.getClass()).
                              createFormComponent(formComponentDef);
  }

  public static String getComponentName(FormComponentDef formComponentDef)
  {
    return getFormComponentProvider(formComponentDef.getClass()).
                              getComponentName(formComponentDef);
  }

  public static Icon getIcon(FormComponentDef formComponentDef)
  {
    return getFormComponentProvider(formComponentDef.getClass()).
                              getIcon(formComponentDef);
  }

  public static FormComponent.Provider getFormComponentProvider
        (Class formComponentClass)
  {
    FormComponent.Provider result = 
            (FormComponent.Provider)FACTORY_MAP.get(formComponentClass);
    if (result == null)
      throw new IllegalArgumentException(ERROR_PREFIX + formComponentClass);
    return result;
  }

  /**
   * Registers the FormComponent Provider for the given FormComponentDef 
   * class with this factory.
   * 
   * @param formComponentClass
   * @param formComponentProvider
   */
  public static synchronized void register(Class formComponentClass, 
                FormComponent.Provider formComponentProvider)
  {
    FACTORY_MAP.put(formComponentClass, formComponentProvider);
  }

}
