/*
 * Loads the insight icons once, at class initialization, from resources next to this class and
 * shares them as constants.
 */
package dev.gui.insight.res;

import dev.gui.ResourceUtils;

import javax.swing.ImageIcon;

/** Holder class for insight images. */
public class Images {

	public static final ImageIcon OK;
	public static final ImageIcon CANCEL;
	/**
	 * Painted by the insight mark painter only while its text component has focus.
	 */
	public static final ImageIcon INSIGHT_MARK;
	static {
		OK = ResourceUtils.loadImageIcon(Images.class, "ok.png");
		CANCEL = ResourceUtils.loadImageIcon(Images.class, "cancel.png");
		INSIGHT_MARK = ResourceUtils.loadImageIcon(Images.class, "insight_mark.png");
	}
}
