package dev.gui.wizard.form;

import dev.gui.wizard.form.def.CheckBoxFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

public class CheckBoxFormComponent implements FormComponent {

   public static final String TRUE = decode("(M.6");
   public static final String FALSE = decode(":^7 I");

   /**
    * Constructs a check box form component.
    */
   public CheckBoxFormComponent(FormComponentDef formComponentDef) {
      fFormComponentDef = (CheckBoxFormComponentDef)formComponentDef;
   }

   /**
    * Gets the form component definition.
    **/
   public FormComponentDef getFormComponentDef() {
      return fFormComponentDef;
   }

   /**
    * Gets the form component value.
    * @return the current value of the form component
    **/
   public String getValue() {
      return fCheckBox.isSelected() ? TRUE : FALSE;
   }

   /**
    * Sets the form component value.
    * @param value the new value of the form component
    **/
   public void setValue(String value) {
      // selected only if the value equals TRUE
      fCheckBox.setSelected(TRUE.equals(value));
   }

   /**
    * Validates the form component for correctness.
    * @return true, if the form component is valid
    **/
   public boolean checkValid() {
      // the check box can't have an invalid value...
      return true;
   }

   /**
    * Gives the form component focus.
    * @return true, if the form component can be given the focus else false
    **/
   public boolean requestFocus() {
      // can always give focus
      fCheckBox.requestFocus();
      return true;
   }

   /**
    * Create the form component.
    * @param formWizardPane the form wizard pane where this form component is being used
    * @param row the row where to first place the form component
    * @return the number of rows used (at least 1)
    **/
   public int createFormComponents(FormWizardPane formWizardPane, int row) {
      // create check box
      fCheckBox = new JCheckBox(formWizardPane.expandMacro(fFormComponentDef.getName()));

      String description = formWizardPane.expandMacro(fFormComponentDef.getDescription());
      fCheckBox.setToolTipText(StringUtils.noValue(description) ? null : description);

      fCheckBox.setSelected(TRUE.equals(fFormComponentDef.getDefaultValue()));

      // margin
      Insets insets = (Insets)fFormComponentDef.getInsets().clone();
      insets.top  += 5;
      insets.left += 5;

      // add check box
      formWizardPane.getContentPane().add(fCheckBox, new GridBagConstraints(1, row, 11, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      return 1;
   }

   /**
    * Release the form component. This is in fact the reverse of calling <code>createFormComponents</code>.
    * @param formWizardPane the form wizard pane where this form component is being used
    **/
   public void releaseFormComponents(FormWizardPane formWizardPane) {
      // remove check box
      formWizardPane.getContentPane().remove(fCheckBox);

      fCheckBox = null;
   }

   // decodes an encoded string literal
   private static String decode(String encoded) {
      int[] key = {92, 63, 91, 83, 44};
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         chars[i] = (char)(chars[i] ^ key[i % key.length]);
      }
      return new String(chars).intern();
   }

   protected JCheckBox fCheckBox;

   protected CheckBoxFormComponentDef fFormComponentDef;

}

/* EOF */
