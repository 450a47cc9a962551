/*
 * A table searchable that turns on repeats and sets the main index to -1 in init, then matches
 * Model cells by ModelUtil's display name and other cells by the base class's text.
 */
package sse.ngts.common.plugin.view.ui.swing.searchable;

import com.jidesoft.swing.TableSearchable;

import javax.swing.JTable;

import sse.ngts.common.core.model.Model;
import sse.ngts.common.core.model.ModelUtil;

public class JEzTableSearchable extends TableSearchable {

	public JEzTableSearchable(JTable table) {
		super(table);
		init();
	}

	private void init() {
		setRepeats(true);
		setMainIndex(-1);
	}

	@Override
	protected String convertElementToString(Object item) {
        // Null cells are searched as an empty string.
        if (item == null) {
            return "";
        }
        
        String text = "";
        
        if(item instanceof Model){
        	text = ModelUtil.getModelDisplayName((Model)item);
        } else {
        	text = super.convertElementToString(item);
        }
        
        return text;
    }
}
