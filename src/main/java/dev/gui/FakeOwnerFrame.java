package dev.gui;

import java.awt.Frame;

/**
 * The invisible-looking owner of an ownerless dialog: an undecorated frame of
 * zero size at the screen center that gives the dialog a task-bar entry.
 */
public class FakeOwnerFrame extends Frame {
  public FakeOwnerFrame() {
    setUndecorated(true);
    setSize(0, 0);
    setLocationRelativeTo(null);
  }

  /**
   * Shows the frame with the title of its dialog.
   */
  public void showFrame(String title) {
    setTitle(title);
    setVisible(true);
  }

  /**
   * Hides and disposes the frame (and so its dialogs).
   */
  public void hideFrame() {
    if (!fHiding) {
      fHiding = true;
      setVisible(false);
      dispose();
      fHiding = false;
    }
  }

  private boolean fHiding = false;
}
