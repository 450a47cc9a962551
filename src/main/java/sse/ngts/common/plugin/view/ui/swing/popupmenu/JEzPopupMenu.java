/*
 * A JidePopupMenu whose two constructors both call init, which wraps the menu in a
 * SimpleScrollPane that is never kept in a field.
 */
package sse.ngts.common.plugin.view.ui.swing.popupmenu;

import com.jidesoft.swing.JidePopupMenu;
import com.jidesoft.swing.SimpleScrollPane;

public class JEzPopupMenu extends JidePopupMenu{
	private static final long serialVersionUID = 8864070041017377091L;
	public JEzPopupMenu(){
		super();
		init();
	}
	public JEzPopupMenu(String label){
		super(label);
		init();
	}
	private void init() {
		new SimpleScrollPane(this);  //just for scroller capacity
	}
}
