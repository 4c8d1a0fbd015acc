package dev.gui;

import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A dialog with a modal result (0 none, 1 OK, 2 cancel) that is cancelled by
 * Escape or the window's close button. An ownerless dialog gets a
 * {@link FakeOwnerFrame} as its owner.
 */
public class JCDialog extends JDialog {
  public JCDialog() {
    this((Frame) null);
  }

  public JCDialog(Frame owner) {
    this(owner, false);
  }

  public JCDialog(Frame owner, boolean modal) {
    this(owner, null, modal);
  }

  public JCDialog(Frame owner, String title) {
    this(owner, title, false);
  }

  public JCDialog(Frame owner, String title, boolean modal) {
    super(owner != null ? owner : new FakeOwnerFrame(), title, modal);
    init();
  }

  public JCDialog(Dialog owner) {
    this(owner, false);
  }

  public JCDialog(Dialog owner, boolean modal) {
    this(owner, null, modal);
  }

  public JCDialog(Dialog owner, String title) {
    this(owner, title, false);
  }

  public JCDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
    init();
  }

  private void init() {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        doCancel();
      }
    });
    listen(getContentPane(), true);
  }

  /**
   * Forwards the key presses of the component and of all its children to
   * {@link #onAnyComponentKeyPressed(KeyEvent)}.
   */
  private void listen(Component c, boolean add) {
    if (add) {
      c.addKeyListener(fKeyListener);
    }
    else {
      c.removeKeyListener(fKeyListener);
    }
    if (c instanceof Container) {
      Container container = (Container) c;
      container.removeContainerListener(fContainerListener);
      if (add) {
        container.addContainerListener(fContainerListener);
      }
      Component[] children = container.getComponents();
      for (int i = 0; i < children.length; i++) {
        listen(children[i], add);
      }
    }
  }

  private KeyListener fKeyListener = new KeyAdapter() {
    public void keyPressed(KeyEvent e) {
      onAnyComponentKeyPressed(e);
    }
  };

  private ContainerListener fContainerListener = new ContainerListener() {
    public void componentAdded(ContainerEvent e) {
      listen(e.getChild(), true);
    }

    public void componentRemoved(ContainerEvent e) {
      listen(e.getChild(), false);
    }
  };

  /**
   * Called on a key press in any component of the dialog: Escape cancels.
   */
  protected void onAnyComponentKeyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      doCancel();
      e.consume();
    }
  }

  /**
   * Returns the modal result: 0 none, 1 OK, 2 cancel.
   */
  public int getModalResult() {
    return fModalResult;
  }

  public void setModalResult(int modalResult) {
    fModalResult = modalResult;
  }

  protected int fModalResult = 0;

  /**
   * Returns true, if the dialog may close with OK.
   */
  protected boolean canClose() {
    return true;
  }

  /**
   * Closes the dialog with the cancel result.
   */
  protected void doCancel() {
    setModalResult(2);
    setVisible(false);
  }

  public void setDefaultButton(JButton button) {
    getRootPane().setDefaultButton(button);
  }

  /**
   * Returns true, if the content pane has a border with insets.
   */
  public boolean isInsetContentPane() {
    Container c = getContentPane();
    Border border = (c instanceof JComponent) ? ((JComponent) c).getBorder() : null;
    if (border == null) {
      return false;
    }
    Insets insets = border.getBorderInsets(c);
    return insets.top + insets.left + insets.bottom + insets.right > 0;
  }

  /**
   * Centers the dialog on its owner, or on the screen if the owner is not
   * shown.
   */
  public void centerOnOwner() {
    Window owner = getOwner();
    setLocationRelativeTo((owner != null) && owner.isShowing()
        && !(owner instanceof FakeOwnerFrame) ? owner : null);
  }

  public void setVisible(boolean visible) {
    if (visible && !isVisible()) {
      fModalResult = 0;
    }
    super.setVisible(visible);
  }

  /**
   * Disposes the dialog and its fake owner, so that the JVM can exit.
   */
  public void dispose() {
    super.dispose();
    if (getOwner() instanceof FakeOwnerFrame) {
      ((FakeOwnerFrame) getOwner()).hideFrame();
    }
  }

  /**
   * Shows the dialog modally with the content in its center, disposes it and
   * returns its modal result.
   */
  public static int executeModal(JCDialog dialog, JComponent content) {
    dialog.setModal(true);
    dialog.getContentPane().add(content, BorderLayout.CENTER);
    dialog.pack();
    dialog.centerOnOwner();
    dialog.setVisible(true);
    int result = dialog.getModalResult();
    dialog.dispose();
    return result;
  }

  /**
   * Shows an error message, titled as the window of the parent.
   */
  public static void error(Component parent, String message) {
    JOptionPane.showMessageDialog(parent, message, getMessageTitle(parent),
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Asks a yes/no question, titled as the window of the parent.
   * 
   * @return JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION
   */
  public static int prompt(Component parent, String message) {
    return JOptionPane.showConfirmDialog(parent, message,
        getMessageTitle(parent), JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
  }

  private static String getMessageTitle(Component parent) {
    String title = null;
    for (Component c = parent; c != null && StringUtils.noValue(title); c = c
        .getParent()) {
      if (c instanceof Dialog) {
        title = ((Dialog) c).getTitle();
      }
      else if (c instanceof Frame) {
        title = ((Frame) c).getTitle();
      }
    }
    return StringUtils.noValue(title) ? UIManager
        .getString("OptionPane.messageDialogTitle") : title;
  }
}
