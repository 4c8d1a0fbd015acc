package com.jp.gui;

import javax.swing.JTextField;

/**
 * License number of the {@link AboutPanel}: selectable text that looks like a label.
 */
class AboutPanelClosure3 extends JTextField {
    AboutPanelClosure3(AboutPanel panel) {
        super();
    }

    public void updateUI() {
        super.updateUI();
        setBorder(null);
        setOpaque(false);
    }
}
