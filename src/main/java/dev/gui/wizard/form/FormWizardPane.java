package dev.gui.wizard.form;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * FormWizardPane.java - a wizard pane showing a form: one FormComponent for
 * each FormComponentDef, created through the FormComponentFactory when the
 * pane is first shown. Next and Finish stop at the first invalid component.
 * 
 * @see FormComponentFactory
 * 
 */
public class FormWizardPane extends WizardPane
{
  protected JPanel pnlContent = new JPanel(new GridBagLayout());
  protected FormComponentDef[] fFormComponentDefs;
  protected Map fMacros;
  protected Vector fFormComponents;

  /**
   * @param formComponentDefs the definitions of the fields, in order
   * @param macros the values of the macros in the definitions' texts, or null
   */
  public FormWizardPane(FormComponentDef[] formComponentDefs, Map macros)
  {
    super(new BorderLayout());
    fFormComponentDefs = formComponentDefs;
    fMacros = macros;
    add(new JScrollPane(pnlContent), BorderLayout.CENTER);
  }

  /**
   * The container of the form components (GridBagLayout).
   */
  public Container getContentPane()
  {
    return pnlContent;
  }

  public String expandMacro(String value)
  {
    return (value == null || fMacros == null) ? value
            : StringUtils.expandMacro(value, fMacros);
  }

  public String[] expandMacro(String[] values)
  {
    String[] result = null;
    if (values != null)
    {
      result = new String[values.length];
      for (int i = 0; i < values.length; i++)
        result[i] = expandMacro(values[i]);
    }
    return result;
  }

  /**
   * Creates the form components when the pane is first shown.
   */
  public void activate(String backPaneName)
  {
    super.activate(backPaneName);
    if (fFormComponents == null)
    {
      fFormComponents = new Vector();
      int row = 0;
      for (int i = 0; i < fFormComponentDefs.length; i++)
      {
        FormComponent formComponent =
                FormComponentFactory.createFormComponent(fFormComponentDefs[i]);
        row += formComponent.createFormComponents(this, row);
        fFormComponents.add(formComponent);
      }
      JPanel pnlFill = new JPanel();
      pnlFill.setPreferredSize(new Dimension(0, 0));
      pnlContent.add(pnlFill, new GridBagConstraints(0, row, 1, 1, 0, 1,
              GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
              new Insets(0, 0, 0, 0), 0, 0));
      pnlContent.revalidate();
    }
  }

  /**
   * Returns the values of the form components by their names.
   */
  public Map getValues()
  {
    Map result = new HashMap();
    for (int i = 0; fFormComponents != null && i < fFormComponents.size(); i++)
    {
      FormComponent formComponent = (FormComponent)fFormComponents.get(i);
      result.put(formComponent.getFormComponentDef().getName(),
              formComponent.getValue());
    }
    return result;
  }

  /**
   * Checks every form component; the first invalid one gets the focus.
   */
  protected boolean checkValid()
  {
    for (int i = 0; fFormComponents != null && i < fFormComponents.size(); i++)
    {
      FormComponent formComponent = (FormComponent)fFormComponents.get(i);
      if (!formComponent.checkValid())
      {
        formComponent.requestFocus();
        return false;
      }
    }
    return true;
  }

  public String next()
  {
    return checkValid() ? super.next() : WizardDialog.NEXT_PANE_NONE;
  }

  public boolean canFinish()
  {
    return true;
  }

  public int finish()
  {
    return checkValid() ? 1 : 0;
  }
}
