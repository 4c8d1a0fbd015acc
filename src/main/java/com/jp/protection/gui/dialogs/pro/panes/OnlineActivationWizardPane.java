/*
 * Wizard pane that collects customer data in a CustomerPane for online activation. The form starts
 * from an empty Customer. Both moving on and finishing require the form to pass checkValid.
 * getCustomer copies whatever the form holds into a new Customer on each call.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.comp.pane.CustomerPane;

import dev.entities.Customer;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Wizard pane asking the customer data that the online activation sends.
 */
public class OnlineActivationWizardPane extends WizardPane
{
  public OnlineActivationWizardPane()
  {
    super();
    setName(NAME);
    try
    {
      jbInit();
      putClientProperty(PROPERTY_TOPIC_ID, NAME);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Declared below the constructor, but static fields are set when the class initializes, before
   * any instance exists, so the constructor and jbInit can already use NAME and res.
   */
  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.panes.Res");
  
  public static final String NAME = "OnlineActivationWizardPane";
  
  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  CustomerPane pnlCustomer = new CustomerPane();
  JPanel pnlFill = new JPanel();
  
  private void jbInit() throws Exception
  {
    setLayout(new GridBagLayout());
    pnlWizardHeader.setDescriptionText(res.getString("OnlineActivationWizardPane.headerDescription"));
    pnlWizardHeader.setNameText(res.getString("OnlineActivationWizardPane.headerName"));
    add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    add(pnlCustomer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(10, 0, 0, 0), 0, 0));
    add(pnlFill, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
    // Fills the form from a blank Customer so it starts with empty fields.
    pnlCustomer.toForm(new Customer());
  }
  
  public String next()
  {
    // An invalid form yields NEXT_PANE_NONE instead of the configured fNextPaneName.
    return pnlCustomer.checkValid() ? fNextPaneName : WizardDialog.NEXT_PANE_NONE;
  }
  
  public boolean canFinish()
  {
    return true;
  }
  
  public int finish()
  {
    // Finish is always enabled, but finish returns 0 while the form fails checkValid.
    return pnlCustomer.checkValid() ? 1 : 0;
  }
  
  /**
   * @return the customer data as entered, not validated
   */
  public Customer getCustomer()
  {
    // A fresh Customer on every call, so the caller owns the result and later edits of the form do
    // not change it.
    Customer customer = new Customer();
    pnlCustomer.fromForm(customer);
    return customer;
  }
}
