package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * The text area component provider class.
 */
public class TextAreaFormComponentProvider implements FormComponent.Provider
{

        private static final String COMPONENT_NAME = "Text Area";
	/**
         * Create a text area component from a form component definition.
         * @param formComponentDef the form component definition that describes the component to create
         * @return the form component
         */
	public FormComponent createFormComponent(FormComponentDef formComponentDef)
        {
            return new TextAreaFormComponent(formComponentDef);
        }
	
	/**
         * Get a representative image of this custom page component.
         * @param formComponentDef the form component definition
         * @return image that identifies this custom page component
         */
	public Icon getIcon(FormComponentDef formComponentDef)
        {
            return Images.TEXT_AREA;
        }
	
	/**
         * Get the prefered name of this custom page component.
         * @param formComponentDef the form component definition
         * @return name (as used in menu) to be associated with this custom page component
         */
	public String getComponentName(FormComponentDef formComponentDef)
        {
            return COMPONENT_NAME;
        }
	
}
