/*
 * Docking view that carries a caller-supplied string id, kept separate from the title shown on its
 * tab.
 */
package sse.ngts.common.plugin.view.ui;

import java.awt.Component;

import javax.swing.Icon;

import net.infonode.docking.View;

public class EzView extends View
{
	private static final long serialVersionUID = 4633179517467319773L;
	private String id;
	
	public EzView(String id, String title)
	{
		// The icon and the content component both start as null.
		super(title, null, null);
		this.id = id;
	}

	public EzView(String id,String title, Icon icon, Component component)
	{
		super(title, icon, component);
		this.id = id;
	}
	
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

}
