/*
 * Loads the icons of the form component kinds through ResourceUtils, from image files resolved
 * relative to this class.
 */
package dev.gui.wizard.form.res;

import dev.gui.ResourceUtils;

import javax.swing.ImageIcon;

/** Holder class for the form component images. */
public class Images {

	/**
	 * Each constant is set in the class initialiser, so all eight images load together the first
	 * time any of them is used.
	 */
	public static final ImageIcon CHECK_BOX = ResourceUtils.loadImageIcon(Images.class, "check_box.png");
	public static final ImageIcon CHECK_BOXES = ResourceUtils.loadImageIcon(Images.class, "check_boxes.png");
	public static final ImageIcon COMBO_BOX = ResourceUtils.loadImageIcon(Images.class, "combo_box.png");
	public static final ImageIcon LABEL = ResourceUtils.loadImageIcon(Images.class, "label.png");
	public static final ImageIcon LIST = ResourceUtils.loadImageIcon(Images.class, "list.png");
	public static final ImageIcon RADIO_BUTTONS = ResourceUtils.loadImageIcon(Images.class, "radio_buttons.png");
	public static final ImageIcon TEXT_AREA = ResourceUtils.loadImageIcon(Images.class, "text_area.png");
	public static final ImageIcon TEXT_FIELD = ResourceUtils.loadImageIcon(Images.class, "text_field.png");
}
