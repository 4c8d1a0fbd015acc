/*
 * Tests a form wizard pane built from one definition of each kind. createPane supplies the
 * definitions and a macro map, and all Swing work runs on the event dispatch thread through onEdt.
 * The first test reads the default values back through getValues and then overwrites them. The
 * second shows the pane in a frame and checks that an empty mandatory field or a mask mismatch
 * blocks next and finish and moves focus to the field. The last checks that the factory rejects a
 * definition with no provider.
 */
package dev.gui.wizard.form;

import static dev.gui.GuiTests.*;
import static org.junit.Assert.*;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.form.def.CheckBoxFormComponentDef;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.LabelFormComponentDef;
import dev.gui.wizard.form.def.TextAreaFormComponentDef;
import dev.gui.wizard.form.def.TextFieldFormComponentDef;

import java.awt.KeyboardFocusManager;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class FormWizardPaneTest {

	/**
	 * The choice definitions differ only in name, type and default, and all share the options
	 * "a=Alpha;b=Beta". Type 1 yields a ComboboxFormComponent.
	 */
	static ChoiceFormComponentDef choice(String name, int type, String defaultValue) {
		return new ChoiceFormComponentDef(name, null, defaultValue, false, type, new String[] { "a=Alpha;b=Beta" }, "o=Other", null, 3, true);
	}

	static FormWizardPane createPane() {
		// "${user}" in the Name default expands through this map, so the Name value reads "Ann".
		Map macros = new HashMap();
		macros.put("user", "Ann");
		// Order matters: the label takes index 0 of the pane's components, so Zip is 2, Agree 4
		// and the four choices 5 to 8, as component(pane, index) expects.
		return new FormWizardPane(new FormComponentDef[] {
			new LabelFormComponentDef("Personal", true),
			new TextFieldFormComponentDef("Name", "Your name", "${user}", true, null),
			new TextFieldFormComponentDef("Zip", null, "12345", false, "#####"),
			new TextAreaFormComponentDef("Notes", null, "line", false, 3),
			new CheckBoxFormComponentDef("Agree", null, "true"),
			choice("Combo", 1, "b"),
			choice("List", 2, "a;b"),
			choice("Radio", 3, "free"),
			choice("Boxes", 4, "a;more") }, macros);
	}

	/**
	 * Reads the pane's internal list directly, so the index follows definition order.
	 */
	static FormComponent component(FormWizardPane pane, int index) {
		return (FormComponent)pane.fFormComponents.get(index);
	}

	@Test
	public void formFromDefinitionsOfEveryKindSetsAndReadsValues() throws Exception {
		FormWizardPane pane = onEdt(() -> {
			FormWizardPane p = createPane();
			p.activate(null);
			return p;
		});
		Map values = onEdt(pane::getValues);
		assertEquals("Ann", values.get("Name"));
		assertEquals("12345", values.get("Zip"));
		assertEquals("line", values.get("Notes"));
		assertEquals("true", values.get("Agree"));
		assertEquals("b", values.get("Combo"));
		ComboboxFormComponent combo = (ComboboxFormComponent)component(pane, 5);
		assertFalse(combo.isOtherSelected());
		// The stored value stays the key "b", while the renderer shows the text after '=', "Beta".
		// A fresh JList and index -1 are enough to obtain the rendered label.
		assertEquals("Beta", ((JLabel)combo.fCombobox.getRenderer().getListCellRendererComponent(new JList(), "b", -1, false, false)).getText());
		assertEquals("a;b", values.get("List"));
		assertEquals("free", values.get("Radio"));
		// Values outside the options, such as "more" here and "free" for Radio, are kept as given.
		// Several selections are joined with ';'.
		assertEquals("a;more", values.get("Boxes"));
		// The label contributes no entry to the value map.
		assertNull(values.get("Personal"));
		onEdt(() -> {
			// Index 4 (Agree) gets "false", and indices 5 to 8 get text that matches no option
			// key, which getValues then returns unchanged.
			for (int i = 4; i < 9; i++)
				component(pane, i).setValue(i == 4 ? "false" : "other text");
			return null;
		});
		values = onEdt(pane::getValues);
		assertEquals("false", values.get("Agree"));
		assertEquals("other text", values.get("Combo"));
		assertEquals("other text", values.get("List"));
		assertEquals("other text", values.get("Radio"));
		assertEquals("other text", values.get("Boxes"));
	}

	@Test
	public void emptyMandatoryOrMaskMismatchStopsNextAndFinishAndTakesFocus() throws Exception {
		FormWizardPane pane = onEdt(FormWizardPaneTest::createPane);
		JFrame frame = onEdt(() -> {
			JFrame f = new JFrame();
			f.add(pane);
			pane.activate(null);
			f.pack();
			f.setVisible(true);
			return f;
		});
		try {
			// Finds the Name field, the first text component of the form and the one later
			// expected to hold focus.
			JTextComponent name = find(pane.getContentPane(), JTextComponent.class);
			// finish returns 1 when every field passes with its defaults, and 0 when refused.
			assertEquals(1, onEdt(pane::finish).intValue());
			assertEquals(WizardDialog.NEXT_PANE_NONE, onEdt(() -> {
				name.setText("");
				return pane.next();
			}));
			assertEquals(0, onEdt(pane::finish).intValue());
			// Focus moves asynchronously, so this polls up to 50 times 100 ms, five seconds in
			// all, before asserting.
			for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != name; i++)
				Thread.sleep(100);
			assertSame(name, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
			assertEquals(0, onEdt(() -> {
				name.setText("Bob");
				// "12" has two digits against the five-digit mask "#####", so finish refuses.
				component(pane, 2).setValue("12");
				return pane.finish();
			}).intValue());
			assertEquals(1, onEdt(() -> {
				// Clearing Zip lets finish succeed again, so the mask is not applied to an empty
				// value.
				component(pane, 2).setValue(null);
				return pane.finish();
			}).intValue());
		} finally {
			// Disposes the frame on the event dispatch thread even when an assertion failed.
			onEdt(() -> {
				frame.dispose();
				return null;
			});
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void definitionWithoutProviderIsRefused() {
		// An anonymous definition with no provider makes createFormComponent throw
		// IllegalArgumentException.
		FormComponentFactory.createFormComponent(new FormComponentDef("x", null, null, false) {
		});
	}
}
