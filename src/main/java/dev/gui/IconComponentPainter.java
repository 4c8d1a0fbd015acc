/*
 * Draws its icon at the top-left corner of the component and reports the icon's size as its own,
 * or zero when no icon is set.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints an icon.
 */
public class IconComponentPainter extends BasicComponentPainter {
    
    public IconComponentPainter() {
        super();
    }
    
    public IconComponentPainter(Icon icon, int align) {
        super();
        fAlignment = align;
        fIcon = icon;
    }

    public IconComponentPainter(Icon icon) {
        super();
        fIcon = icon;
    }
    
    public Icon getIcon() {
        return fIcon;
    }
    
    public void setIcon(Icon icon) {
        fIcon = icon;
    }
    
    protected void paintImpl(Graphics g, Component c) {
        Icon icon = getIcon();
        if (icon != null) {
            // The icon is painted at 0,0 of the given graphics.
            icon.paintIcon(c, g, 0, 0);
        }
    }
    
    public int getWidth(Graphics g, Component c) {
        Icon icon = getIcon();
        // Width and height are zero while no icon is set.
        return (icon != null) ? icon.getIconWidth() : 0;
    }
    
    public int getHeight(Graphics g, Component c) {
        Icon icon = getIcon();
        return (icon != null) ? icon.getIconHeight() : 0;
    }
    
    protected Icon fIcon;
    
}
