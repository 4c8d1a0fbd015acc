package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * Check box form component provider.
 */
public class CheckBoxFormComponentProvider implements FormComponent.Provider {

   public FormComponent createFormComponent(FormComponentDef formComponentDef) {
      return new CheckBoxFormComponent(formComponentDef);
   }

   public Icon getIcon(FormComponentDef formComponentDef) {
      return Images.CHECK_BOX;
   }

   public String getComponentName(FormComponentDef formComponentDef) {
      return COMPONENT_NAME;
   }

   // decodes an encoded string literal
   private static String decode(String encoded) {
      int[] key = {51, 65, 61, 90, 49};
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         chars[i] = (char)(chars[i] ^ key[i % key.length]);
      }
      return new String(chars).intern();
   }

   private final static String COMPONENT_NAME = decode("p)X9Z\u0013\u0003R\"");

}

/* EOF */
