/*
 * Detects links inside a component's HTML rendering and fires hyperlink events for them. On each
 * move or drag it takes the View stored under the "html" client property and maps the pointer to a
 * document offset. It then finds the anchor href of the leaf element there. setCurrentHref tracks
 * the href under the pointer, firing EXITED for the old one and ENTERED for the new one and
 * switching the hand cursor. A click fires ACTIVATED and then clears the current href. getHref
 * leaves the found title or alt in fHREFDescription, which setCurrentHref pairs with each href so
 * its events carry the matching description.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

//----------------------------------------------------------------------------
// HyperlinkSupport
//----------------------------------------------------------------------------

/**
 * This class provides hyperlink support for JComponents.
 */
public class HyperlinkSupport extends MouseAdapter implements MouseMotionListener {

    //////////////////////////////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////////////////////////////
    
    public HyperlinkSupport() {
        this(null, null);
    }
    
    public HyperlinkSupport(JComponent component) {
        this(component, null);
    }
    
    /**
     * With a component given, this object listens to it directly; with none, the caller must
     * register it as mouse and motion listener itself.
     */
    public HyperlinkSupport(JComponent component, HyperlinkListener listener) {
        if (component != null) {
            component.addMouseListener(this);
            component.addMouseMotionListener(this);
        }
        if (listener != null) {
            addHyperlinkListener(listener);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // MouseMotionListener
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Handle mouse dragged events.
     */
    public void mouseDragged(MouseEvent ev) {
        // Drags are handled like moves, so the current href follows the pointer while a button is
        // held.
        mouseMoved(ev);
    }
    
    /**
     * Handle mouse moved events.
     */
    public void mouseMoved(MouseEvent ev) {
        // getHref must run before setCurrentHref: it sets fHREFDescription for the new href, which
        // setCurrentHref then reads. Movement is tracked even on a disabled component.
        setCurrentHref((JComponent)ev.getSource(), getHref(ev));
    }
    
    /**
     * True if the mouse cursor matches the one for HAND_CURSOR.
     */
    protected boolean isHandCursor(JComponent component) {
        // The identity comparison works because getPredefinedCursor returns one shared instance
        // per cursor type.
        return component.getCursor() == Cursor.getPredefinedCursor(
            java.awt.Cursor.HAND_CURSOR);
    }
    
    /**
     * Handle mouse clicked events.
     */
    public void mouseClicked(MouseEvent ev){
        // A click does nothing unless an href is under the pointer and the component is enabled.
        if (fCurrentHref != null && ((JComponent)ev.getSource()).isEnabled()) {
            activateHref((JComponent)ev.getSource());
        }
    }
    
    /**
     * Handle mouse exited event.
     */
    public void mouseExited(MouseEvent ev){
    	// Leaving the component clears the href, which fires EXITED and restores the cursor.
    	setCurrentHref((JComponent)ev.getSource(), null);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Events
    //////////////////////////////////////////////////////////////////////////////////////////


    /**
     * Get current action href.
     */
    public String getCurrentHref() {
        return fCurrentHref;
    }
    
    /**
     * Set current action href.
     */
    public void setCurrentHref(JComponent component, String href) {
        // Moving from link A to link B fires EXITED for A, then ENTERED for B; moving within A
        // fires nothing.
        if (!StringUtils.equals(fCurrentHref, href)) {
            if (fCurrentHref != null) {
                // fHREFDescription already holds the new link's description from getHref. It is
                // swapped out briefly so A's EXITED event carries A's own description, then put
                // back.
                String description = fHREFDescription;
                fHREFDescription = fCurrentHREFDescription;
                leaveHref(component);
                fHREFDescription = description;
            }
            fCurrentHref = href;
            // The new link's description is kept so its own EXITED event can use it later.
            fCurrentHREFDescription = fHREFDescription;
            if (fCurrentHref != null) {
                enterHref(component);
            }
            // The hand cursor is shown exactly while some href is current.
            setHandCursor(component, fCurrentHref != null);
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////
    // HREF Events
    //////////////////////////////////////////////////////////////////////////////////////////

    protected String fCurrentHref;
    /**
     * Cursor the component had before the hand cursor was set, put back when no href is current.
     */
    protected Cursor fSavedCursor;

    /**
     * Create a hyperlink event.
     */
    protected HyperlinkEvent createHyperlinkEvent(JComponent component, HyperlinkEvent.EventType type) {
        URL href = null;
        try {
            // A relative or otherwise unparsable href leaves the URL null, while the raw href can
            // still serve as the description.
            href = new URL(fCurrentHref);
        } catch (Exception ex){}
        // The description is the link's title or alt if found, otherwise the href text itself.
        return new HyperlinkEvent(component, type, href, 
            (fHREFDescription != null) ? fHREFDescription : fCurrentHref);
    }
    
    /**
     * Called when mouse enters HREF.
     */
    protected void enterHref(JComponent component) {
        fireHyperlinkUpdate(createHyperlinkEvent(component, HyperlinkEvent.EventType.ENTERED));
    }
    
    /**
     * Called when mouse leaves HREF.
     */
    protected void leaveHref(JComponent component) {
    	fireHyperlinkUpdate(createHyperlinkEvent(component, HyperlinkEvent.EventType.EXITED));
    }
    
    /**
     * Called when HREF is clicked.
     */
    protected void activateHref(JComponent component) {
    	fireHyperlinkUpdate(createHyperlinkEvent(component, HyperlinkEvent.EventType.ACTIVATED));
        // Clearing the href after ACTIVATED also fires EXITED and restores the cursor; the next
        // move detects the link again.
        setCurrentHref(component, null);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Mouse Cursor
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Set mouse cursor.
     */
    protected void setHandCursor(JComponent component, boolean value) {
        // This acts only when the cursor state differs, so repeated calls cannot overwrite the
        // saved cursor with the hand cursor.
        if (isHandCursor(component) != value) {
            if (value) {
                fSavedCursor = component.getCursor();
                component.setCursor(Cursor.getPredefinedCursor(
                    java.awt.Cursor.HAND_CURSOR));
            } else {
                component.setCursor(fSavedCursor);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Rectangles
    //////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Get the rectangle the text is painted in.
     */
    protected Rectangle getPaintTextRect(JComponent component) {
        Rectangle rect = null;
        // For labels, the text area comes from the same compound layout a label UI uses, so
        // viewToModel gets the rectangle the text is actually painted in.
        if (component instanceof JLabel) {
            JLabel label = (JLabel)component;
            // The label must be displayable here, since getGraphics supplies the font metrics.
            FontMetrics fm = label.getGraphics().getFontMetrics();
            Insets insets = label.getInsets(paintViewInsets);
            paintViewR.x = insets.left;
            paintViewR.y = insets.top;
            paintViewR.width = label.getWidth() - (insets.left + insets.right);
            paintViewR.height = label.getHeight() - (insets.top + insets.bottom);
            paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
            paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;
            layoutCL(label, fm, label.getText(), label.getIcon(), paintViewR, paintIconR, paintTextR);
            // The result is the shared static paintTextR, so the next call overwrites it; getHref
            // uses it at once.
            rect = paintTextR;
        } else {
            Insets insets = component.getInsets();
            Rectangle bounds = component.getBounds();
            // Other components use their whole area inside the insets: a 200-wide component with
            // 5-pixel left and right insets gives x=5 and width 190.
            rect = new Rectangle(insets.left, insets.top,
                                 bounds.width-insets.left-insets.right,
                                 bounds.height-insets.top-insets.bottom);
        }
        return rect;
    }
    
    /**
     * Layout clipped text.
     */
    protected String layoutCL(JLabel label,
        FontMetrics fontMetrics,
        String text,
        Icon icon,    
        Rectangle viewR,
        Rectangle iconR,
        Rectangle textR) {
        // Returns the possibly clipped text; this class uses only the rectangles the call fills
        // in.
        return SwingUtilities.layoutCompoundLabel(label, 
            fontMetrics, text, icon, 
            label.getVerticalAlignment(), label.getHorizontalAlignment(),
            label.getVerticalTextPosition(), label.getHorizontalTextPosition(),
            viewR, iconR, textR,
            label.getIconTextGap());
    }

    /**
     * Title, or else alt, of the anchor last found by getHref; the hit test sets it as a side
     * effect.
     */
    protected String fHREFDescription;
    /** the description of the current href, for its EXITED event */
    protected String fCurrentHREFDescription;
    /**
     * viewToModel writes the bias of the returned position into this shared array.
     */
    private static Position.Bias[] fSharedBiasReturn = new Position.Bias[] { Position.Bias.Forward };
    private static Rectangle paintIconR = new java.awt.Rectangle();
    private static Rectangle paintTextR = new java.awt.Rectangle();
    private static Rectangle paintViewR = new java.awt.Rectangle();
    private static Insets paintViewInsets = new Insets (0, 0, 0, 0);

    /**
     * Determine if mouse position is at an HREF.
     */
    protected String getHref(MouseEvent ev) {
        String href = null;
        // Without a View under the "html" key the component has no HTML rendering, and null is
        // returned.
        View view = (View)((JComponent)ev.getSource()).getClientProperty (clientPropertyKey);
        if (view != null) {
            Document doc = view.getDocument();
            if (doc != null) {
                JComponent component = (JComponent)ev.getSource();
                int x = ev.getX();
                int y = ev.getY();
                // The point is mapped to a document offset, with the text rectangle as the view's
                // allocation.
                int offset = view.viewToModel(x, y, getPaintTextRect(component), fSharedBiasReturn);
        
                // Elements are walked in document order until the first leaf that covers the
                // offset; the end is exclusive, so offset 10 lies in a leaf spanning 10 to 15, not
                // in one spanning 5 to 10.
                ElementIterator iterator = new ElementIterator(doc);
                Element elem = null;
                while ((elem = iterator.next()) != null) {
                    // Is this the leaf element at the mouse position?
                    if (elem.isLeaf() && elem.getStartOffset() <= offset &&
                        elem.getEndOffset() > offset) {
                        // On HTML text leaves, anchor attributes sit as a nested set stored under
                        // the A tag.
                        AttributeSet sas =
                            (AttributeSet)elem.getAttributes().getAttribute
                                          (HTML.Tag.A);
                        if (sas != null) {
                            href = (String)sas.getAttribute(HTML.Attribute.HREF);
                            if (href != null) {
                                // A title takes precedence over an alt.
                                fHREFDescription = (String)sas.getAttribute(HTML.Attribute.TITLE);
                                if (fHREFDescription == null) {
                                    fHREFDescription = (String)sas.getAttribute(HTML.Attribute.ALT);
                                }
                                break;
                            }
                            // An anchor without an href counts as no link, and its description is
                            // cleared.
                            fHREFDescription = null;
                            break;
                        }
                        // A leaf with no anchor means no link; the search stops because only one
                        // leaf covers the offset.
                        href = null;
                        break;
                    }
                }
            }
        }
        return href;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////
    // Hyperlink listeners
    //////////////////////////////////////////////////////////////////////////////////////////
    
    public synchronized void removeHyperlinkListener(HyperlinkListener listener) {
        if (fHyperlinkListeners != null && fHyperlinkListeners.contains(listener)) {
            Vector tv = (Vector) fHyperlinkListeners.clone();
            tv.removeElement(listener);
            fHyperlinkListeners = tv;
        }
    }
    
    public synchronized void addHyperlinkListener(HyperlinkListener listener) {
        // The list is copied before each change and swapped in, so a fire loop in progress sees an
        // unchanged snapshot; duplicates are ignored.
        Vector tv = (fHyperlinkListeners == null) ? new Vector(2) : (Vector) fHyperlinkListeners.clone();
        if (!tv.contains(listener)) {
            tv.addElement(listener);
            fHyperlinkListeners = tv;
        }
    }
    
    private transient java.util.Vector fHyperlinkListeners;

    protected void fireHyperlinkUpdate(HyperlinkEvent e) {
        if (fHyperlinkListeners != null) {
            // Unlike the label version, exceptions from listeners are not caught here and reach
            // the mouse handler that fired the event.
            final Vector listeners = fHyperlinkListeners;
            int n = listeners.size();
            for(int i = 0; i < n; i++) {
                HyperlinkListener listener = (HyperlinkListener)listeners.elementAt(i);
                listener.hyperlinkUpdate(e);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Statics
    //////////////////////////////////////////////////////////////////////////////////////////

    private static final String clientPropertyKey = "html";
    
}
