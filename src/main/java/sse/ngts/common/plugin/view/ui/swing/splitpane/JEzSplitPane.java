/*
 * A JideSplitPane subclass whose two constructors pass straight to the parent, the second with the
 * given orientation.
 */
package sse.ngts.common.plugin.view.ui.swing.splitpane;

import com.jidesoft.swing.JideSplitPane;

public class JEzSplitPane extends JideSplitPane {
	
	private static final long serialVersionUID = -3423606500710167971L;

	public JEzSplitPane() {
		super();
	}

	public JEzSplitPane(int newOrientation) {
		super(newOrientation);
	}

}
