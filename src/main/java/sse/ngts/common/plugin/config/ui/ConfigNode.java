/*
 * Tree node that wraps one IConfig, shows that config's name and counts as a leaf when the config
 * has no children.
 */
package sse.ngts.common.plugin.config.ui;

import javax.swing.tree.DefaultMutableTreeNode;

import sse.ngts.common.plugin.config.IConfig;

public class ConfigNode extends DefaultMutableTreeNode
{
	private static final long	serialVersionUID	= 6933011856548959351L;
	private IConfig				config;
	
	public ConfigNode(IConfig config)
	{
		this.config = config;
		this.setUserObject(config);
	}
	
	public IConfig getConfig()
	{
		return (IConfig) getUserObject();
	}
	
	@Override
	public boolean isLeaf()
	{
		// A null or an empty child list both count as a leaf, so the tree draws no expand handle
		// for that node.
		if (config.getChildren() == null || config.getChildren().isEmpty())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public String toString()
	{
		return config.getName();
	}
}
