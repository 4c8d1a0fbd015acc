package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * A class for displaying check-boxes form fields (with choices) in a wizard; it supports 'other' choices.
 */
public class CheckBoxesFormComponent implements FormComponent, ActionListener {

   /**
    * Constructs a check-boxes form component.
    */
   public CheckBoxesFormComponent(FormComponentDef formComponentDef) {
      fFormComponentDef = (ChoiceFormComponentDef)formComponentDef;
   }

   /**
    * Gets the form component value.
    * @return the current value of the form component
    **/
   public String getValue() {
      StringBuffer sb = new StringBuffer();

      for (int i = 0; fCheckBoxes != null && i < fCheckBoxes.length; i++) {
         if (fCheckBoxes[i].isSelected()) {
            if (sb.length() > 0)
               sb.append(";");
            if (fFormComponentDef.isOtherAllowed() && i == fCheckBoxes.length - 1) {
               // last item is the 'other' choice
               sb.append(TextFieldFormComponent.getValue(fOtherTextField));
            }
            else
               sb.append(fChoiceIds[i]);
         }
      }

      return sb.length() > 0 ? sb.toString() : null;
   }

   /**
    * Sets the form component value.
    * @param value the new value of the form component
    **/
   public void setValue(String value) {
      // parse all items
      String otherText = null;
      String[] values = value != null ? value.split(";") : null;
      for (int j = 0; fCheckBoxes != null && j < fCheckBoxes.length; j++)
         fCheckBoxes[j].setSelected(false);
      updateOtherField();
      for (int i = 0; values != null && i < values.length; i++) {
         // select the corresponding check box: look for matching ID
         boolean choiceFound = false;

         for (int j = 0; fCheckBoxes != null && j < fCheckBoxes.length; j++) {
            if (fChoiceIds[j].equals(values[i])) {
               choiceFound = true;

               // check the corresponding check box
               fCheckBoxes[j].setSelected(true);
               break;
            }
         }

         if (!choiceFound)
            otherText = values[i];
      }

      // set the 'other' text
       if ((!StringUtils.noValue(otherText) && fFormComponentDef.isOtherAllowed()) || isOtherSelected()) {
         setOtherSelected();
         // set the 'other' text
         TextFieldFormComponent.setValue(fOtherTextField, otherText);
         // enable the 'other' text field
         updateOtherField();
      }
   }

   /**
    * Returns true, if other choices are allowed and the last ('other') check box is selected.
    */
   public boolean isOtherSelected() {
      // return true if the last choice (other) is selected
      return fFormComponentDef.isOtherAllowed() && fCheckBoxes[fCheckBoxes.length - 1].isSelected();
   }

   /**
    * Selects the last ('other') check box, if other choices are allowed.
    */
   public void setOtherSelected() {
      if (fFormComponentDef.isOtherAllowed()) {
         // select the 'other' check box
         fCheckBoxes[fCheckBoxes.length - 1].setSelected(true);
      }
   }

   /**
    * Validates the form component for correctness.
    * @return true, if the form component is valid
    **/
   public boolean checkValid() {
      // check for mandatory
      if (fFormComponentDef.isMandatory() && StringUtils.noValue(getValue()))
         return false;

      return true;
   }

   /**
    * Gives the form component focus.
    * @return true, if the form component can be given the focus else false
    **/
   public boolean requestFocus() {
      boolean retVal = false;

      // can give focus if there is at least one check box
      if (fCheckBoxes != null && fCheckBoxes.length > 0) {
         if (fFormComponentDef.isOtherAllowed() && fCheckBoxes[fCheckBoxes.length - 1].isSelected()) {
            // focus is on the 'other' text field
            fOtherTextField.requestFocus();
         }
         else {
            // focus is on the first check box
            fCheckBoxes[0].requestFocus();
         }

         retVal = true;
      }

      return retVal;
   }

   /**
    * Create the form component.
    * @param formWizardPane the form wizard pane where this form component is being used
    * @param row the row where to first place the form component
    * @return the number of rows used (at least 1)
    **/
   public int createFormComponents(FormWizardPane formWizardPane, int row) {
      // append a colon to non-empty captions
      String fieldName = formWizardPane.expandMacro(fFormComponentDef.getName());
      fieldName = !StringUtils.noValue(fieldName) ? (fieldName + ":") : fieldName;
      // create label
      lblCaption = new JLabel(fieldName);

      // get the check boxes: allow for macro expansion
      String[]      choices      = fFormComponentDef.getAllChoices();
      String[]      allChoices   = choices != null ? ChoiceFormComponentDef.expandChoices(formWizardPane.expandMacro(choices)) : null;

      if (allChoices != null) {
         fChoiceIds   = ChoiceFormComponentDef.getChoiceIDs(allChoices);
         fChoiceValues = ChoiceFormComponentDef.getChoiceValues(allChoices);
      }

      // tool tip
      String toolTip = formWizardPane.expandMacro(fFormComponentDef.getDescription());

      // create check boxes
      if (allChoices != null) {
         // create the check boxes
         fCheckBoxes = new JCheckBox[fChoiceIds.length];
         for (int i = 0; i < fChoiceIds.length; i++) {
            // create the check box
            fCheckBoxes[i] = new JCheckBox(fChoiceValues[i]);
            fCheckBoxes[i].addActionListener(this);
            // tool tip
            fCheckBoxes[i].setToolTipText(StringUtils.noValue(toolTip) ? null : toolTip);
         }

         if (fFormComponentDef.isOtherAllowed()) {
            if (!StringUtils.noValue(fFormComponentDef.getOtherTextMask()))
               fOtherTextField = new JFormattedTextFieldEx(fFormComponentDef.getOtherTextMask());
            else
               fOtherTextField = new JTextFieldEx();
            // enable or disable the other text field
            fOtherTextField.setEnabled(fCheckBoxes[fCheckBoxes.length - 1].isSelected());
         }
      }

      // margin for check boxes
      Insets insets = (Insets)fFormComponentDef.getInsets().clone();
      insets.top += 5;

      int oRow = row;

      // add label
      formWizardPane.getContentPane().add(lblCaption, new GridBagConstraints(0, oRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(insets.top, insets.left, fCheckBoxes != null && fCheckBoxes.length == 1 ? insets.bottom : 0, 0), 0, 0));

      // add check boxes
      int column = 1;
      for (int i = 0; fCheckBoxes != null && i < fCheckBoxes.length; i++) {
         if (fFormComponentDef.isVertical()) {
            // one check box per row
            int gridWidth = 2;
            if (i == fCheckBoxes.length - 1 && fFormComponentDef.isOtherAllowed()) {
               gridWidth = 1;
            }

            formWizardPane.getContentPane().add(fCheckBoxes[i], new GridBagConstraints(1, oRow, gridWidth, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(i == 0 ? insets.top : 0, 5, i == fCheckBoxes.length - 1 ? insets.bottom : 0, insets.right), 0, 0));
            if (i == fCheckBoxes.length - 1 && fFormComponentDef.isOtherAllowed())
               formWizardPane.getContentPane().add(fOtherTextField, new GridBagConstraints(2, oRow, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(i == 0 ? insets.top : 0, 5, i == fCheckBoxes.length - 1 ? insets.bottom : 0, insets.right), 0, 0));
            oRow++;
         }
         else {
            // horizontal layout: make another column at the end of the row
            formWizardPane.getContentPane().add(fCheckBoxes[i], new GridBagConstraints(column++, oRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
            if (i == fCheckBoxes.length - 1 && fFormComponentDef.isOtherAllowed()) {
               formWizardPane.getContentPane().add(fOtherTextField,  new GridBagConstraints( column,  oRow, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
            }
         }
      }

      // set default value
      setValue(formWizardPane.expandMacro(fFormComponentDef.getDefaultValue()));

      // only one row if the components align horizontal
      return Math.max(oRow - row, 1);
   }

   /**
    * Release the form component. This is in fact the reverse of calling <code>createFormComponents</code>.
    * @param formWizardPane the form wizard pane where this form component is being used
    **/
   public void releaseFormComponents(FormWizardPane formWizardPane) {
      // remove label
      formWizardPane.getContentPane().remove(lblCaption);
      lblCaption = null;

      // remove check box choices
      for (int i = 0; fCheckBoxes != null && i < fCheckBoxes.length; i++) {
         formWizardPane.getContentPane().remove(fCheckBoxes[i]);
         fCheckBoxes[i].removeActionListener(this);
      }

      fCheckBoxes = null;

      if (fOtherTextField != null) {
         formWizardPane.getContentPane().remove(fOtherTextField);
         fOtherTextField = null;
      }

      fChoiceIds = null;
      fChoiceValues = null;
   }

   /**
    * Gets the form component definition.
    **/
   public FormComponentDef getFormComponentDef() {
      return fFormComponentDef;
   }

   /**
    * Updates the 'other' text field according to the check-boxes selections.
    **/
   protected void updateOtherField() {
      if (fFormComponentDef.isOtherAllowed()) {
         // enable or disable the other text field
         fOtherTextField.setEnabled(fCheckBoxes[fCheckBoxes.length - 1].isSelected());
      }
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      updateOtherField();
   }

   /** The label of the check boxes. **/
   protected JLabel lblCaption;

   /** The check boxes. <p>The last check-box also has an additional text line for any other item. **/
   protected JCheckBox[] fCheckBoxes;
   /** Text field for 'other'. **/
   protected JTextComponent fOtherTextField;

   /** The choice IDs. **/
   protected String[] fChoiceIds;
   /** The choice values. **/
   protected String[] fChoiceValues;

   protected ChoiceFormComponentDef fFormComponentDef;

}

/* EOF */
