/*
 * A combo-box searchable that matches Model elements by their getName value and every other
 * element by the base class's text, with null elements searched as an empty string.
 */
package sse.ngts.common.plugin.view.ui.swing.searchable;

import com.jidesoft.swing.ComboBoxSearchable;

import javax.swing.JComboBox;

import sse.ngts.common.core.model.Model;

public class JEzComboBoxSearchable extends ComboBoxSearchable {

	public JEzComboBoxSearchable(JComboBox comboBox) {
		super(comboBox);
	}
	
	@Override
	protected String convertElementToString(Object object) {
        if (object == null) {
            return "";
        }
        if(object instanceof Model)
        	return ((Model)object).getName();
        else 
        	return super.convertElementToString(object);
    }	
}
