package com.jp.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the license text when the "view license" link of the {@link AboutPanel} is clicked.
 */
class ShowLicenseMouseListener extends MouseAdapter {
    AboutPanel fPanel;

    ShowLicenseMouseListener(AboutPanel panel) {
        fPanel = panel;
    }

    /**
     * Every click, whatever the button or click count, goes to the panel.
     */
    public void mouseClicked(MouseEvent e) {
        fPanel.lblShowLicense_mouseClicked(e);
    }
}
