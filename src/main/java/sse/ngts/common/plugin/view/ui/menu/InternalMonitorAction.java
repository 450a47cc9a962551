/*
 * Menu entry that builds one InternalMonitorMainPanel on first use and reuses it each time it is
 * picked. Each pick shows that same panel in a new dialog, so table contents and any running timer
 * carry over between openings.
 */
package sse.ngts.common.plugin.view.ui.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import sse.ngts.common.plugin.view.ui.internalmonitor.InternalMonitorMainPanel;

/**
 * ClassName: InternalMonitorAction <br/>
 * 菜单监控入口
 * <p>
 * 
 */
public class InternalMonitorAction extends AbstractAction {

	/**
	 * <code>serialVersionUID</code> .
	 */
	private static final long serialVersionUID = -2510600229037660758L;
	
	private InternalMonitorMainPanel panel;

	public InternalMonitorAction() {
		super("内部监控");
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		if(panel == null){
			panel = new InternalMonitorMainPanel();
		}
		
		panel.showAsDialog();
	}
}
