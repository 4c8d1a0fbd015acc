/*
 * Turns a JLabel into a clickable link that listens to its own mouse events. Entering switches to
 * the hand cursor and, if one is set, the hyperlink color. Leaving, hiding, disabling, clicking or
 * the delayed invoker's action restores both. The fMouseIn flag gates every transition, so ENTERED
 * and EXITED are each fired once per real change. A click may pass the URL string to
 * ExternalBrowser and always fires ACTIVATED. One shared HyperlinkLabelUI underlines the laid-out
 * text while the mouse is in. Listeners are kept in a copy-on-write Vector that each fire walks as
 * a snapshot.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * This class provides hyperlink support for JLabels'
 */
public class HyperlinkLabel extends JLabel implements MouseListener, MouseMotionListener {
    
    //////////////////////////////////////////////////////////////////////////////////////////
    // Mouse rollover
    //////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     *	 Time in milliseconds after which the rollover expires
     */
    public static int HIDE_TIMEOUT = 7000;

    /**
     * Constructor
     */
    public HyperlinkLabel(String string, javax.swing.Icon icon, int align) {
        super(string, icon, align);
        // Every constructor ends here, so each label receives its own mouse and motion events
        // without further setup.
        initListeners();
    }

    /**
     * Constructor
     */
    public HyperlinkLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
        initListeners();
    }

    /**
     * Constructor
     */
    public HyperlinkLabel(String text) {
        super(text);
        initListeners();
    }
    
    /**
     * Constructor
     */
    public HyperlinkLabel(javax.swing.Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
        initListeners();
    }
    
    /**
     * Constructor
     */
    public HyperlinkLabel(javax.swing.Icon image) {
        super(image);
        initListeners();
    }
    
    /**
     * Constructor
     */
    public HyperlinkLabel() {
        super();
        initListeners();
    }
    
    /**
     * Add mouse listeners.
     */
    private void initListeners() {
        // Registering this object as both listener kinds is what connects the enter, exit, click
        // and move handlers below to the label.
        addMouseListener (this);
        addMouseMotionListener (this);
    }

    /**
     * Set visibility and reset the mouse-over state.
     */
    public void setVisible(boolean t) {
        super.setVisible(t);
        // This runs after the superclass call, so both hiding and showing clear any leftover
        // rollover; it does nothing if the mouse was not in.
        onMouseExited();
    }

    /**
     * True if mouse is over this label.
     */
    public boolean isMouseIn() {
        return fMouseIn;
    }
    
    /**
     * Determine if mouse is over this label.
     */
    public void setMouseIn(boolean inside) {
        // Unlike onMouseEntered, this changes only the flag and the color. It leaves the cursor,
        // the delayed invoker and repainting alone and fires no hyperlink event. The foreground is
        // saved on the change to true, so a later false can restore it.
        if (fMouseIn != inside) {
            fMouseIn = inside;
            if (fHyperlinkColor != null) {
                if (fMouseIn) {
                    fSavedForeground = getForeground();
                    setForeground(fHyperlinkColor);
                } else {
                    setForeground(fSavedForeground);
                }
            }
        }
    }
    
    /**
     * The enter and exit handlers act only when this flag flips, so a second enter cannot
     * overwrite the saved cursor and foreground with the rollover values.
     */
    private boolean fMouseIn = false;
    /**
     * Cursor the label had before the hand cursor was set; onMouseExited puts it back.
     */
    private java.awt.Cursor fSavedCursor = null;
    private java.awt.Color fSavedForeground = null;

    /**
     * Handle mouse entered events
     * @param e event that triggers call
     */
    public void mouseEntered(MouseEvent e) {
        // Disabled labels ignore entry; setEnabled(false) has already cleared any rollover.
        if (!isEnabled()) {
            return;
        }

        onMouseEntered();
    }
    
    /**
     * Handle mouse entered events
     */
    public void onMouseEntered() {
        if (!fMouseIn) {
            if (isExpireRollover()) {
                // The invoker holds HIDE_TIMEOUT and an action that calls onMouseExited, so with
                // expiring rollover it is what later ends this rollover without a real exit.
                fDelayedInvoker.takeUp();
            }
            fMouseIn=true;
            // The cursor is saved before it is replaced, so exit restores whatever cursor the
            // label had, not a default.
            fSavedCursor = this.getCursor();
            this.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
            if (fHyperlinkColor != null) {
                // The foreground is only swapped when a hyperlink color is set; otherwise the
                // label keeps its color and only the underline shows the rollover.
                fSavedForeground = getForeground();
                setForeground(fHyperlinkColor);
            }
            // A repaint is needed because the UI draws the underline only while isMouseIn returns
            // true.
            this.repaint();

            fireHyperlinkUpdate(HyperlinkEvent.EventType.ENTERED);
        }
    }

    /**
     * Handle mouse exited events
     * @param e event that triggers call
     */
    public void mouseExited(java.awt.event.MouseEvent e) {
        if (!isEnabled()) {
            return;
        }

        onMouseExited();
    }
    
    /**
     * Handle mouse exited events
     */
    public void onMouseExited() {
        if (fMouseIn) {
            if (isExpireRollover()) {
                // Each real exit calls stop on the invoker, including an exit started by the
                // invoker's own action.
                fDelayedInvoker.stop();
            }
            // Clearing the flag first means a nested call to onMouseExited from a listener does
            // nothing.
            fMouseIn=false;
            this.setCursor(fSavedCursor);
            if (fHyperlinkColor != null) {
                this.setForeground(fSavedForeground);
            }
            this.repaint();

            // EXITED follows the restore, so listeners see the label already back in its normal
            // state.
            fireHyperlinkUpdate(HyperlinkEvent.EventType.EXITED);
        }
    }

    /**
     * True if to call browser when clicked (if URL is not null).
     */  
    public boolean isCallBrowser() {
        return fCallBrowser;
    }
    
    /**
     * Set to true to call browser when clicked (if URL is not null).
     */  
    public void setCallBrowser(boolean value) {
        fCallBrowser = value;
    }
    
    /**
     * The default is true: a label with a URL passes it to ExternalBrowser on click unless this is
     * turned off.
     */
    protected boolean fCallBrowser = true;
    
    //////////////////////////////////////////////////////////////////////////////////////////
    // Mouse events
    //////////////////////////////////////////////////////////////////////////////////////////
  
    /**
     * Handle mouse clicks
     * @param e event that triggers call
     */
    public void mouseClicked(MouseEvent e) {
        if (!isEnabled()) {
            return;
        }
        // Ending the rollover first sends EXITED before ACTIVATED and restores the cursor and
        // color before any browser call.
        onMouseExited();

        // Load URL
        if (fHyperlinkURL != null && fCallBrowser) {
            // The URL string is passed as stored; the event below parses it separately.
            ExternalBrowser.callBrowser(fHyperlinkURL, this);
        }

        // ACTIVATED fires even with no URL or with browser calls off, so listeners can handle the
        // click themselves.
        fireHyperlinkUpdate(HyperlinkEvent.EventType.ACTIVATED);
    }
    
    /**
     * Presses and releases are ignored; a link acts only on the click event.
     */
    public void mousePressed(MouseEvent ev) {
    }
    
    public void mouseReleased(MouseEvent ev) {
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // UI
    //////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Install the shared hyperlink label UI.
     */
    public void updateUI() {
        // Every label gets the same shared UI instance whatever look and feel is active, so a
        // look-and-feel change does not remove the underline painting.
        setUI(fHyperlinkLabelUI);
    }
    
    /**
     * One static instance serves all labels; paint keeps no per-label state between calls, only
     * reused scratch geometry.
     */
    private static HyperlinkLabelUI fHyperlinkLabelUI = new HyperlinkLabelUI();
   
    /**
     * Hyperlink JComponent UI
     */
    static class HyperlinkLabelUI extends BasicLabelUI {
        
        /**
         * Distance in pixels below the text baseline at which the underline is drawn.
         */
        public static final int UNDERLINE_OFFSET = 2;
        
        /**
         * Key under which Swing's basic label UI stores the HTML rendering view; when it is
         * present the underline is skipped.
         */
        private static final String clientPropertyKey = "html";

        /**
         * Scratch geometry reused on each paint, so painting of these labels must stay on one
         * thread.
         */
        private static Insets paintViewInsets = new Insets (0, 0, 0, 0);
        private static Rectangle paintViewR = new Rectangle();
        private static Rectangle paintIconR = new Rectangle();
        private static Rectangle paintTextR = new Rectangle();
        
        /**
         * Paints the label.
         */
        public void paint(Graphics g, JComponent c) {
            // The label is painted normally first, then the underline is drawn over it.
            super.paint(g, c);
            HyperlinkLabel label = (HyperlinkLabel)c;
            String text = label.getText();
            if (!label.isMouseIn() ||
                text == null || 
                c.getClientProperty(clientPropertyKey) != null) {
                return;
            }
            
            // This picks the same icon the basic UI paints, so the text position computed below
            // matches what is on screen.
            Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();
            FontMetrics fm = g.getFontMetrics();

            // getInsets fills and returns the passed object, which avoids an allocation on every
            // paint.
            paintViewInsets = c.getInsets (paintViewInsets);

            paintViewR.x = paintViewInsets.left;
            paintViewR.y = paintViewInsets.top;
            // For a 100x20 label with 2-pixel insets on every side, the view is at 2,2 and is
            // 100-4=96 wide and 20-4=16 high.
            paintViewR.width = c.getWidth () - (paintViewInsets.left + paintViewInsets.right);
            paintViewR.height = c.getHeight () - (paintViewInsets.top + paintViewInsets.bottom);

            // These are zeroed because layoutCL writes into them, and values from the previous
            // label painted must not carry over.
            paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
            paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;
            layoutCL (label, fm, text, icon, paintViewR, paintIconR, paintTextR);
            
            // Underline the text
            int x1 = paintTextR.x;
            // Text top plus ascent gives the baseline: text at y=4 with ascent 12 puts the line at
            // 4+12+2=18.
            int y = paintTextR.y + fm.getAscent();
            // getHyperlinkColor falls back to the foreground, so with no hyperlink color the
            // underline matches the text.
            g.setColor(label.getHyperlinkColor());            
            // The line spans the laid-out text width, which layoutCL may have shortened by
            // clipping the text.
            g.drawLine(x1, y + UNDERLINE_OFFSET, x1 + paintTextR.width, y + UNDERLINE_OFFSET);
        }
    
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////
    // Hyperlink color
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get URL hyperlink color.
     */
    public Color getHyperlinkColor() {
        // With no hyperlink color, rollover leaves the foreground unchanged.
        return (fHyperlinkColor != null) ? fHyperlinkColor : getForeground();
    }
    
    /**
     * Set URL hyperlink color.
     */
    public void setHyperlinkColor(Color color) {
        // No foreground change happens here; a new color is applied to the foreground at the next
        // entry, while the underline uses it at the next paint.
        fHyperlinkColor = color;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // HyperlinkLabel
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get URL hyperlink.
     */
    public String getHyperlinkURL() {
        return fHyperlinkURL;
    }

    /**
     * Set URL hyperlink attached to HyperlinkLabel object
     */
    public void setHyperlinkURL( String newurl ) {
        // The URL is kept as a string and parsed into a URL only when an event is fired.
        fHyperlinkURL = newurl;
    }

    private String fHyperlinkURL = null;
    private Color fHyperlinkColor = null;

    //////////////////////////////////////////////////////////////////////////////////////////
    // Mouse Motion Events
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     *  Handle mouse over events
     *  @param e event that triggers call
     */
    public void mouseMoved(MouseEvent e) {
        if (!isEnabled()) {
            return;
        }

        // A move while not in counts as an entry, so after the invoker has ended the rollover,
        // moving the pointer over the label starts it again.
        if (!fMouseIn) {
            onMouseEntered();
            return;
        }

        // Reset timeout on move to a new location
        if (isExpireRollover()) {
            fDelayedInvoker.takeUp();
        }
    }
    
    /**
     * Drags are ignored, so holding a button neither enters nor renews the rollover.
     */
    public void mouseDragged(MouseEvent e) {
    }

    /**
     *	 Ends the rollover after HIDE_TIMEOUT milliseconds
     */
    private DelayedInvoker fDelayedInvoker = new DelayedInvoker(HIDE_TIMEOUT, 
        new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              // HIDE_TIMEOUT is read when each label is created, so changing the static value
              // affects only labels made afterwards. This action ends the rollover just as a real
              // exit does, EXITED event included.
              HyperlinkLabel.this.onMouseExited();
          }
        }
        ); 

    /**
     * @see java.awt.Component#setEnabled(boolean)
     */
    public void setEnabled(boolean flag) {
        // Disabling clears the rollover and restores the cursor and color; enabling does not
        // re-enter until the mouse moves or enters again.
        super.setEnabled(flag);
        if (!flag) {
            onMouseExited();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Rollover behavior
    //////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     *	 If expireRollover then:
     *   The mouse-over state ends after HIDE_TIMEOUT milliseconds.
     */
    public boolean isExpireRollover() {
        return fExpireRollover;
    }
    
    /**
     *	 If expireRollover then:
     *   The mouse-over state ends after HIDE_TIMEOUT milliseconds.
     */
    public void setExpireRollover(boolean value) {
        // Changing this while the mouse is in does not touch the invoker; only later enter, move
        // and exit calls read the flag.
        fExpireRollover = value;
    }

    /**
     *	 If expireRollover then:
     *   The mouse-over state ends after HIDE_TIMEOUT milliseconds.
     */
    protected boolean fExpireRollover = true;

    //////////////////////////////////////////////////////////////////////////////////////////
    // Hyperlink listeners
    //////////////////////////////////////////////////////////////////////////////////////////
    
    public synchronized void removeHyperlinkListener(HyperlinkListener listener) {
        // The list is cloned, changed and swapped in, so a fire loop holding the old Vector keeps
        // walking an unchanged list.
        if (fHyperlinkListeners != null && fHyperlinkListeners.contains(listener)) {
            Vector tv = (Vector) fHyperlinkListeners.clone();
            tv.removeElement(listener);
            fHyperlinkListeners = tv;
        }
    }
    
    public synchronized void addHyperlinkListener(HyperlinkListener listener) {
        // Duplicate listeners are ignored; the list is created on first add with room for two.
        Vector tv = (fHyperlinkListeners == null) ? new Vector(2) : (Vector) fHyperlinkListeners.clone();
        if (!tv.contains(listener)) {
            tv.addElement(listener);
            fHyperlinkListeners = tv;
        }
    }
    
    /**
     * Being transient, the list is not serialized and is null after deserialization, which
     * fireHyperlinkUpdate treats as no listeners.
     */
    private transient java.util.Vector fHyperlinkListeners;

    protected void fireHyperlinkUpdate(HyperlinkEvent.EventType type) {
        try {
            URL url = null;
            try {
                // An unset or unparsable URL string leaves url null, and an unset one is first
                // replaced by the fixed local address; the event is still sent.
                url = new URL((fHyperlinkURL == null) ? fallbackUrl : fHyperlinkURL);
            } catch (Exception ex) {}
            // The tool tip text becomes the event's description.
            HyperlinkEvent e = new HyperlinkEvent(this,
                type,
                url,
                getToolTipText());

            if (fHyperlinkListeners != null) {
                // Listeners added or removed while this loop runs affect only the next fire.
                final Vector listeners = fHyperlinkListeners;
                int n = listeners.size();
                for(int i = 0; i < n; i++) {
                    HyperlinkListener listener = (HyperlinkListener)listeners.elementAt(i);
                    listener.hyperlinkUpdate(e);
                }
            }
        } catch (Exception ex) {
            // An exception from any listener is printed and stops delivery to the listeners after
            // it.
            ex.printStackTrace();
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////
    // Statics
    //////////////////////////////////////////////////////////////////////////////////////////

    private static final String fallbackUrl = "http://localhost/";

}
