package com.jp.gui;

import javax.swing.JTextField;

/**
 * License number of the {@link AboutPanel}: selectable text that looks like a label.
 */
class LicenseNumberField extends JTextField {
    /**
     * updateUI runs again on every look-and-feel change, which would bring back the border and
     * background.
     */
    public void updateUI() {
        super.updateUI();
        setBorder(null);
        setOpaque(false);
    }
}
