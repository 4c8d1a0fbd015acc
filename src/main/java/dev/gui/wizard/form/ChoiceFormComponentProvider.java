package dev.gui.wizard.form;

import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * This Provider class creates the FormComponent objects for choice related
 * FormComponentDef objects.
 * 
 * Choice related FormComponentDef objects include ChoiceFormComponentDef
 * objects which have independent subclass implementations:
 * <ul>
 * <li>ComboboxFormComponent
 * <li>ListFormComponent
 * <li>RadioButtonsFormComponent
 * <li>CheckBoxesFormComponent
 * </ul>
 * 
 */
public class ChoiceFormComponentProvider implements FormComponent.Provider
{
    private static final String[] COMPONENT_NAMES = new String[] {
        decode("G\u000bU^#$!_E-w"),
        decode("G\u000c]_'$!_E"),
        decode("H\nCI"),
        decode("V\u0002TT'$!EI<k\rC"),
    };

    // names are stored XOR-encoded with a rotating five-value key
    private static String decode(String encoded)
    {
        int[] key = {4, 99, 48, 61, 72};
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    public FormComponent createFormComponent(FormComponentDef formComponentDef)
    {
        FormComponent result = null;
        ChoiceFormComponentDef choiceFormComponentDef = (ChoiceFormComponentDef)formComponentDef;
        switch (choiceFormComponentDef.getType())
        {
            case 1:
                result = new ComboboxFormComponent(formComponentDef);
                break;
            case 2:
                result = new ListFormComponent(formComponentDef);
                break;
            case 3:
                result = new RadioButtonsFormComponent(formComponentDef);
                break;
            case 4:
                result = new CheckBoxesFormComponent(formComponentDef);
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return result;
    }

    public Icon getIcon(FormComponentDef formComponentDef)
    {
        Icon result = null;
        ChoiceFormComponentDef choiceFormComponentDef = (ChoiceFormComponentDef)formComponentDef;
        switch (choiceFormComponentDef.getType())
        {
            case 1:
                result = Images.COMBO_BOX;
                break;
            case 2:
                result = Images.LIST;
                break;
            case 3:
                result = Images.RADIO_BUTTONS;
                break;
            case 4:
                result = Images.CHECK_BOXES;
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return result;
    }

    public String getComponentName(FormComponentDef formComponentDef)
    {
        return getComponentName(((ChoiceFormComponentDef)formComponentDef).getType());
    }

    public static String getComponentName(int componentType)
    {
        String result = null;
        switch (componentType)
        {
            case 1:
                result = COMPONENT_NAMES[1];
                break;
            case 2:
                result = COMPONENT_NAMES[2];
                break;
            case 3:
                result = COMPONENT_NAMES[3];
                break;
            case 4:
                result = COMPONENT_NAMES[0];
                break;
            default:
                throw new UnsupportedOperationException();

        }
        return result;
    }
}
