/*
 * Single-selection JTree of ConfigNode objects whose constructor creates only the root node. It
 * resolves the current selection to a node or its IConfig, finds nodes by config name with a
 * breadth-first walk, and draws each row with an icon chosen by the node's position unless the
 * config supplies its own.
 */
package sse.ngts.common.plugin.config.ui;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import sse.ngts.common.core.util.ValidityUtil;
import sse.ngts.common.plugin.config.IConfig;
import sse.ngts.common.plugin.view.ui.swing.UIConstant;

public class ConfigTree extends JTree
{
	private static final long				serialVersionUID	= -9026370485827647095L;
	private ConfigNode						root;
	
	private DefaultTreeModel				treeModel;
	
	public ConfigTree(IConfig config)
	{
		root = new ConfigNode(config);
		treeModel = new DefaultTreeModel(root);
		setModel(treeModel);
		
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setCellRenderer(new ConfigTreeCellRenderer());
	}
	
	public void expand()
	{
		expandPath(new TreePath(root.getPath()));
	}
	
	public ConfigNode getRoot()
	{
		return root;
	}
	
	public IConfig getSelectConfig()
	{
		ConfigNode node = getSelectConfigNode();
		if (node == null)
		{
			return null;
		}
		return node.getConfig();
	}
	
	/**
	 * Single selection mode means the selection path, when present, ends at the one chosen node.
	 */
	public ConfigNode getSelectConfigNode()
	{
		TreePath path = getSelectionPath();
		if (path == null)
		{
			return null;
		}
		
		return (ConfigNode) path.getLastPathComponent();
	}
	
	/**
	 * Returns null and leaves the selection unchanged when no node has that name.
	 */
	public ConfigNode selectConfigNodeByIConfigName(String name)
	{
		ConfigNode node = findConfigNodeByIConfigName(name);
		if (node != null)
		{
			TreePath treePath = new TreePath(((DefaultTreeModel) this.getModel()).getPathToRoot(node));
			scrollPathToVisible(treePath);
			this.setSelectionPath(treePath);
		}
		return node;
	}
	
	/**
	 * Breadth-first order means the shallowest match wins, and at equal depth the earlier sibling;
	 * for a root with children A and x, where A also holds an x, the root's direct child x is
	 * returned. Names that ValidityUtil.isValid rejects return null without a search.
	 */
	public ConfigNode findConfigNodeByIConfigName(String name)
	{
		if (!ValidityUtil.isValid(name))
		{
			return null;
		}
		Enumeration<?> breadthFirst = root.breadthFirstEnumeration();
		while (breadthFirst.hasMoreElements())
		{
			ConfigNode node = (ConfigNode) breadthFirst.nextElement();
			if (node.getUserObject() instanceof IConfig)
			{
				IConfig config = (IConfig) node.getUserObject();
				if (name.equals(config.getName()))
				{
					return node;
				}
			}
		}
		return null;
	}
	
	private static class ConfigTreeCellRenderer extends DefaultTreeCellRenderer
	{
		private static final long	serialVersionUID	= -3119948301828607391L;
		
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus)
		{
			// The super call sets the text from the node's toString along with the default look;
			// the icons set below replace its icon.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			
			if (value instanceof ConfigNode)
			{
				ConfigNode node = (ConfigNode) value;
				
				// A config's own icon, when non-null, takes precedence over the position-based
				// default.
				setDefaultIcon(node, expanded);
				
				Icon icon = node.getConfig().getIcon();
				if (icon != null)
				{
					setIcon(icon);
				}
			}
			
			return this;
		}
		
		private void setDefaultIcon(ConfigNode node, boolean expanded)
		{
			if (node.getParent() == null)
			{
				setIcon(UIConstant.ICON_TREE_ROOT);
			}
			else
			{
				// Uses the node's current tree children, not the config's child list that
				// ConfigNode.isLeaf checks.
				if (node.getChildCount() == 0)
				{
					setIcon(UIConstant.ICON_TREE_LEAF);
				}
				else
				{
					if (expanded)
					{
						setIcon(UIConstant.ICON_TREE_FOLDER_OPEN);
					}
					else
					{
						setIcon(UIConstant.ICON_TREE_FOLDER_CLOSE);
					}
				}
			}
		}
	}
}
