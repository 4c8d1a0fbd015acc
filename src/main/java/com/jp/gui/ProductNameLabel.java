package com.jp.gui;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

/**
 * Product name label of the {@link AboutPanel}: the label font, bold and larger.
 */
class ProductNameLabel extends JLabel {
    public void updateUI() {
        super.updateUI();
        Font font = getFont();
        // A FontUIResource is replaced by the next look-and-feel change, so the +4 never
        // accumulates (12 becomes 16, not 20). A null font is left as it is.
        if (font != null)
            setFont(new FontUIResource(font.deriveFont(Font.BOLD, font.getSize2D() + 4)));
    }
}
