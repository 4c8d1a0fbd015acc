package dev.gui.insight;

import dev.gui.ComponentPainterHolder;
import dev.gui.IconComponentPainter;
import dev.gui.InitializableComponentPainter;
import dev.gui.insight.res.Images;
import dev.lang.BitTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/** A class to support components that implements {@link TextInsightDelegate}. */
public class TextInsightDelegateSupport extends MouseAdapter implements KeyListener, TextInsightConsumer {

	/** Initializes a newly created {@link TextInsightDelegateSupport}.
	 * @param component the component on which the insight delegate will be added. */
	public TextInsightDelegateSupport(JTextComponent component) {

		fComponent = component;
		fComponent.addMouseListener(this);
		fComponent.addKeyListener(this);
	}

	/** Gets the flip height. */
	protected int getFlipHeight() {

		try {
			return fComponent.modelToView(fComponent.getCaretPosition()).height;
		} catch (BadLocationException ble) {
			return fComponent.getHeight();
		}
	}

	/** Gets the insight location.
	 * @return the insight location or <code>null</code> if none. */
	protected Point getInsightLocation() {

		try {
			Rectangle caretRect = fComponent.modelToView(fComponent.getCaretPosition());
			Point entryCaretPoint = caretRect.getLocation();
			/* move down the caret rect height */
			entryCaretPoint.y += caretRect.height;
			return entryCaretPoint;
		} catch (BadLocationException ble) {
			return null;
		}
	}

	/** Do primary action on the {@link TextInsightDelegate} associated to the {@link JTextComponent}. */
	protected String[] doPrimaryAction() {

		return fInsightDelegate.doPrimaryAction(fComponent, this, getInsightLocation(), getFlipHeight());
	}

	/** Do secondary action on the {@link TextInsightDelegate} associated to the {@link JTextComponent}. */
	protected String[] doSecondaryAction() {

		return fInsightDelegate.doSecondaryAction(fComponent, this, getInsightLocation(), getFlipHeight());
	}

	/** Processes the string[] result by pasting the text into the component.
	 * @param result the insight result. */
	protected void processInsightResult(String[] result) {

		if (result != null) {

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < result.length; i++)
				sb.append(result[i]);

			fComponent.replaceSelection(sb.toString());
		}
	}

	/** @see TextInsightConsumer#consumePrimaryAction(String[]) */
	public void consumePrimaryAction(String[] result) {

		if (result != null)
			processInsightResult(result);
	}

	/** @see TextInsightConsumer#consumeSecondaryAction(String[]) */
	public void consumeSecondaryAction(String[] result) {

		if (result != null)
			processInsightResult(result);
	}

	// TextInsight delegate
	/** Gets the {@link TextInsightDelegate} associated to the {@link JTextComponent} delegating the insight functionality.
	 * @see #setInsightDelegate(TextInsightDelegate) */
	public TextInsightDelegate getInsightDelegate() {

		return fInsightDelegate;
	}

	protected TextInsightDelegate fInsightDelegate;

	/** Sets the {@link TextInsightDelegate} associated to the {@link JTextComponent} delegating the insight functionality.
	 * @param insightDelegate the insight delegate.
	 * @see #getInsightDelegate() */
	public void setInsightDelegate(TextInsightDelegate insightDelegate) {

		if (fInsightDelegate != null && fComponent instanceof ComponentPainterHolder) {

			((ComponentPainterHolder)fComponent).removeComponentPainter(fMarkComponentPainter);
		}

		fInsightDelegate = insightDelegate;

		if (fInsightDelegate != null && fComponent instanceof ComponentPainterHolder) {

			((ComponentPainterHolder)fComponent).addComponentPainter(fMarkComponentPainter);
		}
	}

	// MouseListener
	public void mouseClicked(MouseEvent me) {

		/* check for a ctrl click or a click on the insight mark */
		if (fInsightDelegate != null && (BitTools.checkBit(me.getModifiers(), InputEvent.CTRL_MASK) || inComponentPainter(me))) {

			me.consume();
			processInsightResult(doPrimaryAction());
		}
	}

	/** Checks if the mouse event is within the {@link ComponentPainter}.
	 * @param me the mouse event.
	 * @return <code>true</code> if mouse event is in the component painter, <code>false</code> otherwise. */
	protected boolean inComponentPainter(MouseEvent me) {

		Graphics g = fComponent.getGraphics();
		Rectangle r = fMarkComponentPainter.getBounds(g, fComponent);
		if (g != null)
			g.dispose();
		return r.contains(me.getPoint());
	}

	// KeyListener
	public void keyPressed(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {

		/* if we do click ctrl + space
		 * primary action will be performed */
		if (fInsightDelegate != null && ke.getKeyCode() == KeyEvent.VK_SPACE && BitTools.checkBit(ke.getModifiers(), InputEvent.CTRL_MASK)) {

			ke.consume();

			/* ctrl + shift + space
			 * secondary action is performed  */
			if (ke.getModifiers() == (InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK))
				processInsightResult(doSecondaryAction());

			else if (ke.getModifiers() == InputEvent.CTRL_MASK)
				processInsightResult(doPrimaryAction());
		}
	}

	public void keyTyped(KeyEvent ke) {
	}

	protected JTextComponent fComponent;

	/** States whether the {@link TextInsightDelegate} associated to the text component is enabled or disabled.
	 * @see #setEnabled(boolean) */
	public boolean isEnabled() {

		return fEnabled;
	}

	protected boolean fEnabled = false;

	/** Sets the {@link TextInsightDelegate} associated to the text component enabled or disabled.
	 * @param enabled specifies to enable or disable the text insight functionality.
	 * @see #isEnabled() */
	public void setEnabled(boolean enabled) {

		if (fEnabled != enabled) {

			fEnabled = enabled;

			if (fEnabled)
				onAddNotify();
			else
				onRemoveNotify();
		}
	}

	/** Gets the insight delegate's class.
	 * @see #setInsightDelegateClass(Class) */
	public Class getInsightDelegateClass() {

		return fInsightDelegateClass;
	}

	protected Class fInsightDelegateClass = TextInsightDelegate.class;

	/** Sets the insight delegate's class.
	 * @see #getInsightDelegateClass() */
	public void setInsightDelegateClass(Class insightDelegateClass) {

		fInsightDelegateClass = insightDelegateClass;
	}

	public void onAddNotify() {

		if (isEnabled()) {

			TextInsightDelegate delegate = null;

			for (Container container = fComponent.getParent(); delegate == null && container != null; container = container.getParent()) {

				if (fInsightDelegateClass.isAssignableFrom(container.getClass()))
					delegate = (TextInsightDelegate)container;

				else if (TextInsightDelegateProxy.class.isAssignableFrom(container.getClass()) && fInsightDelegateClass.isAssignableFrom(((TextInsightDelegateProxy)container).getTextInsightDelegate().getClass()))
					delegate = ((TextInsightDelegateProxy)container).getTextInsightDelegate();
			}

			setInsightDelegate(delegate);
		}
	}

	public void onRemoveNotify() {

		setInsightDelegate(null);
	}

	// component painter
	protected MarkComponentPainter fMarkComponentPainter = new MarkComponentPainter();

	public static class MarkComponentPainter extends IconComponentPainter implements InitializableComponentPainter, FocusListener, Icon {

		public MarkComponentPainter() {

			setIcon(this);
			fAlignment = GridBagConstraints.FIRST_LINE_END;
		}

		public void init(Component c) {

			c.addFocusListener(this);
		}

		public void release(Component c) {

			c.removeFocusListener(this);
		}

		public void focusGained(FocusEvent fe) {

			fe.getComponent().repaint();
		}

		public void focusLost(FocusEvent fe) {

			fe.getComponent().repaint();
		}

		public int getIconHeight() {

			return 16;
		}

		public int getIconWidth() {

			return 9;
		}

		public static final Color COLOR = new Color(0, 0, 255, 192);

		public void paintIcon(Component c, Graphics g, int x, int y) {

			if (c.hasFocus())
				Images.INSIGHT_MARK.paintIcon(c, g, x, y);

		}
	}
}
