package com.jp.gui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextArea;

/**
 * Note text of the {@link AboutPanel}: as high as its rows and narrow, so that
 * it wraps within the panel instead of widening it to the whole text.
 */
class NoteTextArea extends JTextArea {
    public Dimension getPreferredSize() {
        Insets insets = getInsets();
        // The width is always 200. Height example: 3 rows of 16 pixels with top and bottom insets
        // of 2 gives 52.
        return new Dimension(200, getRows() * getRowHeight() + insets.top + insets.bottom);
    }
}
