package dev.gui.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * An abstract class modelling a pane of a wizard dialog.
 * <p>Some operations respond to <i>bound properties</i> using <i>PropertyChangeEvents</i>.
 * <p>Classes derived from this must implement the following methods:
 * <ul>
 * <li><b>canNext()</b>              - implemented in this class with default behavior (return true)
 * <li><b>next()</b>                 - implemented in this class with default behavior (return null)
 * <li><b>canBack()</b>              - implemented in this class with default behavior (return true)
 * <li><b>back()</b>                 - implemented in this class with default behavior (return the back pane name)
 * <li><b>canFinish()</b>            - must be implemented in subclass
 * <li><b>finish()</b>               - must be implemented in subclass
 * </ul>
 */
public abstract class WizardPane extends JPanel implements PropertyChangeListener {

   public static final String PROPERTY_TOPIC_ID = decode("9^-A\n\u0004U");


   /**
    * Constructs a wizard pane with the given layout manager and buffering strategy.
    */
   public WizardPane(LayoutManager layout, boolean isDoubleBuffered) {
      super(layout, isDoubleBuffered);
   }

   /**
    * Constructs a wizard pane with the given layout manager.
    */
   public WizardPane(LayoutManager layout) {
      super(layout);
   }

   /**
    * Constructs a wizard pane with the given buffering strategy.
    */
   public WizardPane(boolean isDoubleBuffered) {
      super(isDoubleBuffered);
   }

   /**
    * Constructs a wizard pane.
    */
   public WizardPane() {
      super();
   }

   public WizardDialog getWizardDialog() {
      return fWizardDialog;
   }

   public void setWizardDialog(WizardDialog wizardDialog) {
      fWizardDialog = wizardDialog;
   }

   /**
    * Request the wizard dialog to update everything.
    **/
   protected void update() {
      if (fWizardDialog != null)
         fWizardDialog.update();
   }

   /**
    * Gets the back pane name for this wizard pane.
    **/
   public String getBackPaneName() {
      return fBackPaneName;
   }

   public void setBackPaneName(String paneName) {
      fBackPaneName = paneName;
   }

   /**
    * Gets called when a pane gets activated.
    **/
   public void activate(String backPaneName) {
      if (backPaneName != null)
         fBackPaneName = backPaneName;
   }

   /**
    * Returns true, if this pane may transit to another pane.
    **/
   public boolean canNext() {
      return true;
   }

   /**
    * Returns the pane name of the next wizard page.
    **/
   public String next() {
      return null;
   }

   /**
    * Returns true, if this pane may return to another pane.
    **/
   public boolean canBack() {
      return true;
   }

   /**
    * Returns the pane name of the previous wizard page.
    **/
   public String back() {
      return fBackPaneName;
   }

   /**
    * Returns true, if this pane may finish the wizard.
    **/
   public abstract boolean canFinish();

   /**
    * Finishes the wizard and returns a result code.
    **/
   public abstract int finish();

   /**
    * Listens for property changes; does nothing by default.
    **/
   public void propertyChange(PropertyChangeEvent e) {
   }

   /**
    * Returns the title which may be used for dialog boxes and messages.
    **/
   protected String getMessageTitle() {
      String title = DEFAULT_TITLE;

      Component parentComponent = this.getParent();
      while (parentComponent != null) {
         if (parentComponent instanceof Dialog) {
            title = ((Dialog)parentComponent).getTitle();
            break;
         }
         parentComponent = parentComponent.getParent();
      }

      return title;
   }

   /**
    * Shows the error message from specified parameter.
    **/
   protected void error(String message) {
      JOptionPane.showMessageDialog(this, message, getMessageTitle(), JOptionPane.ERROR_MESSAGE);
   }

   /**
    * Get the pane that this pane will transit to on the next button.
    **/
   public String getNextPaneName() {
      return fNextPaneName;
   }

   public void setNextPaneName(String paneName) {
      fNextPaneName = paneName;
   }

   // decodes an encoded string literal
   private static String decode(String encoded) {
      int[] key = {77, 49, 93, 40, 105};
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         chars[i] = (char)(chars[i] ^ key[i % key.length]);
      }
      return new String(chars).intern();
   }

   /** The wizard dialog this pane belongs to. **/
   protected WizardDialog fWizardDialog;

   /** The pane this pane will transit to on the back button. **/
   protected String fBackPaneName;

   /** The pane this pane will transit to on the next button. **/
   protected String fNextPaneName;

   private static final String DEFAULT_TITLE = decode("\u001aX'I\u001b)");

}

/* EOF */
