package dev.gui.wizard;

import dev.gui.JCDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A wizard pane that shows a list of operations with their statuses. Showing
 * the pane starts it; subclasses start their work in {@link #start()}, set the
 * statuses of the operations and stop the work in {@link #stop()}.
 */
public class ProgressWizardPane extends WizardPane {
  static ResourceBundle res = ResourceBundle.getBundle("dev.gui.wizard.Res");

  protected WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  protected JPanel pnlOperations = new JPanel(new GridBagLayout());
  protected JLabel lblDescription = new JLabel(" ");
  protected Vector fOperations = new Vector();

  public ProgressWizardPane() {
    super(new GridBagLayout());
    JPanel pnlFill = new JPanel();
    pnlFill.setPreferredSize(new Dimension(0, 0));
    add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(pnlOperations, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
    add(lblDescription, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
        GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
    add(pnlFill, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Adds a row for the operation.
   */
  public void addOperation(Operation operation) {
    operation.fPane = this;
    fOperations.add(operation);
    pnlOperations.add(operation.lblOperation, new GridBagConstraints(0, fOperations.size() - 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
  }

  /**
   * Shows the statuses, and the description of the running operation.
   */
  protected void updateOperations() {
    String description = null;
    for (int i = 0; i < fOperations.size(); i++) {
      Operation operation = (Operation) fOperations.get(i);
      operation.lblOperation.repaint();
      if (operation.fStatus == Operation.RUNNING) {
        description = operation.fDescription;
      }
    }
    lblDescription.setText(description != null ? description : " ");
  }

  /**
   * Starts the pane when it is shown.
   */
  public void activate(String backPaneName) {
    super.activate(backPaneName);
    start();
  }

  /**
   * Sets every operation waiting; subclasses then start their work.
   */
  public boolean start() {
    for (int i = 0; i < fOperations.size(); i++) {
      ((Operation) fOperations.get(i)).setStatus(Operation.WAITING);
    }
    return true;
  }

  /**
   * Stops the work; returns true, if it is stopped.
   */
  public boolean stop() {
    return true;
  }

  /**
   * Asks the cancel prompt (if any) and stops the work; returns true, if it is
   * stopped.
   */
  public boolean cancel() {
    String prompt = getCancelPrompt();
    return ((prompt == null) || (JCDialog.prompt(this, prompt) == JOptionPane.YES_OPTION)) && stop();
  }

  /**
   * Returns the question asked before cancelling, or null to ask nothing.
   */
  protected String getCancelPrompt() {
    return res.getString("ProgressCancelPrompt");
  }

  public boolean canBack() {
    return false;
  }

  public boolean canNext() {
    return false;
  }

  public boolean canFinish() {
    return false;
  }

  public int finish() {
    return 0;
  }

  /**
   * A step of the work shown by a progress pane, with its status: 1 waiting,
   * 2 running, 3 done, 4 failed.
   */
  public static class Operation implements Icon {
    public static final int WAITING = 1;
    public static final int RUNNING = 2;
    public static final int DONE = 3;
    public static final int FAILED = 4;

    public Operation(String name, String description) {
      fDescription = description;
      lblOperation.setText(name);
      lblOperation.setIcon(this);
    }

    /**
     * Sets the status (from any thread) and shows it.
     */
    public void setStatus(int status) {
      fStatus = status;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (fPane != null) {
            fPane.updateOperations();
          }
        }
      });
    }

    public int getIconWidth() {
      return 12;
    }

    public int getIconHeight() {
      return 12;
    }

    /**
     * Paints the status: an arrow while running, a check mark when done, a
     * cross when failed.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
      switch (fStatus) {
      case RUNNING:
        g.setColor(c.getForeground());
        g.fillPolygon(new int[] { x + 2, x + 10, x + 2 }, new int[] { y + 1, y + 6, y + 11 }, 3);
        break;
      case DONE:
        g.setColor(new Color(0, 128, 0));
        g.drawPolyline(new int[] { x + 1, x + 4, x + 11 }, new int[] { y + 6, y + 10, y + 2 }, 3);
        g.drawPolyline(new int[] { x + 1, x + 4, x + 11 }, new int[] { y + 7, y + 11, y + 3 }, 3);
        break;
      case FAILED:
        g.setColor(Color.red);
        g.drawLine(x + 2, y + 2, x + 10, y + 10);
        g.drawLine(x + 10, y + 2, x + 2, y + 10);
        break;
      }
    }

    protected String fDescription;
    protected int fStatus = WAITING;
    protected JLabel lblOperation = new JLabel();
    protected ProgressWizardPane fPane;
  }
}
