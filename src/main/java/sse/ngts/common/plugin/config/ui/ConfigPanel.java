/*
 * Builds the configuration editor: a tree of IConfig nodes on the left, and on the right the
 * selected config's component under a title label, with Apply, Default, OK and Cancel buttons
 * below. Selecting a tree node swaps the right-hand component and records the config in
 * selectedConfig, which Apply and Default pass to ConfigManager; OK and Cancel call ConfigManager
 * without it. The add and remove methods keep each IConfig's child list and the Swing tree model
 * in step, then select the affected node so its component is shown. supportCustomerConfig
 * optionally adds buttons that fire chain events instead of editing the tree directly.
 */
package sse.ngts.common.plugin.config.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import sse.ngts.common.core.framework.chain.ChainServiceImpl;
import sse.ngts.common.core.framework.chain.SimpleEvent;
import sse.ngts.common.plugin.config.ConfigEID;
import sse.ngts.common.plugin.config.ConfigManager;
import sse.ngts.common.plugin.config.IConfig;
import sse.ngts.common.plugin.config.RootConfig;

public class ConfigPanel extends JPanel
{
	private static final long	serialVersionUID	= 9021071389823667955L;
	private JButton				applyButton;
	private JButton				cancelButton;
	
	private ConfigManager		configManager;
	
	private JPanel				configPanel;
	
	private ConfigTree			configTree;
	private JButton				defaultButton;
	private JLabel				infoLabel;
	private JPanel				jPanel;
	private JPanel				jPanel1;
	private JPanel				jPanel3;
	private JSplitPane			jSplitPane1;
	private JButton				okButton;
	/**
	 * Root of the tree; its component is the one shown before anything has been selected.
	 */
	IConfig						rootConfig;
	
	/**
	 * Config last chosen in the tree; it stays null until the first selection and after a
	 * deselection, so Apply and Default do nothing then.
	 */
	IConfig						selectedConfig;
	
	private JPanel				treePanel;
	
	/**
	 * initComponents must run first because it creates the panels, and the tree and rootConfig
	 * must exist before init() adds the tree and shows the root's component. configPanel switches
	 * from the GroupLayout built in initComponents to BorderLayout so that one added component
	 * fills it.
	 */
	public ConfigPanel(RootConfig rootConfig, ConfigManager cm)
	{
		initComponents();
		
		this.rootConfig = rootConfig;
		configTree = new ConfigTree(rootConfig);
		configManager = cm;
		configPanel.setLayout(new BorderLayout());
		
		init();
	}
	
	/**
	 * Removes the node found by child's name from both its parent config's child list and the tree
	 * model, then selects the parent. Returns false for a null argument, a name with no match, the
	 * root, or either of the two system panels, which cannot be removed this way.
	 */
	public boolean removeConfig(IConfig child)
	{
		if (child == null)
		{
			return false;
		}
		
		ConfigNode root = configTree.getRoot();
		// Lookup is by name, so when two configs share a name the first one found breadth-first is
		// removed, not necessarily child itself.
		ConfigNode node = getConfigTree().findConfigNodeByIConfigName(child.getName());
		
		if ((node == null) || node.equals(root) ||
		    node.getConfig().equals(SysConfigMainPanel.getInstance()) ||
		    node.getConfig().equals(SysConfigPluginPanel.getInstance()))
		{
			return false;
		}
		
		// The parent cannot be null here because the root was rejected above.
		ConfigNode parent = (ConfigNode) node.getParent();
		parent.getConfig().getChildren().remove(node.getConfig());
		
		((DefaultTreeModel) getConfigTree().getModel()).removeNodeFromParent(node);
		
		// Selecting the parent fires the selection listener from init, so the right side shows the
		// parent's component instead of the removed one.
		TreePath path = new TreePath(parent.getPath());
		getConfigTree().scrollPathToVisible(path);
		getConfigTree().setSelectionPath(path);
		
		return true;
	}
	
	/**
	 * Works like removeConfig but on the currently selected node; returns false when nothing is
	 * selected.
	 */
	public boolean removeConfigSelect()
	{
		ConfigNode node = getConfigTree().getSelectConfigNode();
		ConfigNode root = configTree.getRoot();
		if ((node == null) || node.equals(root) ||
		    node.getConfig().equals(SysConfigMainPanel.getInstance()) ||
		    node.getConfig().equals(SysConfigPluginPanel.getInstance()))
		{
			return false;
		}
		
		ConfigNode parent = (ConfigNode) node.getParent();
		parent.getConfig().getChildren().remove(node.getConfig());
		
		((DefaultTreeModel) getConfigTree().getModel()).removeNodeFromParent(node);
		TreePath path = new TreePath(parent.getPath());
		getConfigTree().scrollPathToVisible(path);
		getConfigTree().setSelectionPath(path);
		
		return true;
	}
	
	/**
	 * Appends child as the last child of the root, in both the root config's list and the tree,
	 * mirrors child's existing descendants into nodes through addConfig, then scrolls to and
	 * selects the new node. Expects the root config's child list to be non-null.
	 */
	public boolean addConfigToRoot(IConfig child)
	{
		ConfigNode root = configTree.getRoot();
		
		root.getConfig().getChildren().add(child);
		
		ConfigNode childNode = new ConfigNode(child);
		
		((DefaultTreeModel) getConfigTree().getModel()).insertNodeInto(childNode, root, root.getChildCount());
		
		if (child.getChildren() != null)
		{
			for (IConfig config : child.getChildren())
			{
				addConfig(childNode, config);
			}
		}
		
		TreePath path = new TreePath(childNode.getPath());
		getConfigTree().scrollPathToVisible(path);
		getConfigTree().setSelectionPath(path);
		return true;
	}
	
	/**
	 * Same as addConfigToRoot, but inserts at index 0 in both the config list and the tree, so the
	 * new node is listed first.
	 */
	public boolean addConfigFirstToRoot(IConfig child)
	{
		ConfigNode root = configTree.getRoot();
		
		root.getConfig().getChildren().add(0, child);
		
		ConfigNode childNode = new ConfigNode(child);
		
		((DefaultTreeModel) getConfigTree().getModel()).insertNodeInto(childNode, root, 0);
		
		if (child.getChildren() != null)
		{
			for (IConfig config : child.getChildren())
			{
				addConfig(childNode, config);
			}
		}
		
		TreePath path = new TreePath(childNode.getPath());
		getConfigTree().scrollPathToVisible(path);
		getConfigTree().setSelectionPath(path);
		return true;
	}
	
	/**
	 * Appends child under the selected node. Returns false when nothing is selected, when the
	 * selection is one of the two system panels, or when the selected config's child list is null,
	 * meaning it cannot hold children.
	 */
	public boolean addConfigToSelect(IConfig child)
	{
		ConfigNode parent = configTree.getSelectConfigNode();
		if ((parent == null) ||
		    parent.getConfig().equals(SysConfigMainPanel.getInstance()) ||
		    parent.getConfig().equals(SysConfigPluginPanel.getInstance()))
		{
			return false;
		}
		
		if (parent.getConfig().getChildren() == null)
		{
			return false;
		}
		parent.getConfig().getChildren().add(child);
		
		ConfigNode childNode = new ConfigNode(child);
		
		((DefaultTreeModel) getConfigTree().getModel()).insertNodeInto(childNode, parent,
				parent.getChildCount());
		
		if (child.getChildren() != null)
		{
			for (IConfig config : child.getChildren())
			{
				addConfig(childNode, config);
			}
		}
		
		TreePath path = new TreePath(childNode.getPath());
		getConfigTree().scrollPathToVisible(path);
		getConfigTree().setSelectionPath(path);
		return true;
	}
	
	/**
	 * Inserts child as the first child of the selected node; only a missing selection or a null
	 * child list makes it return false.
	 */
	public boolean addConfigFirstToSelect(IConfig child)
	{
		ConfigNode parent = configTree.getSelectConfigNode();
		if (parent == null || parent.getConfig().getChildren() == null)
		{
			return false;
		}
		parent.getConfig().getChildren().add(0, child);
		
		ConfigNode childNode = new ConfigNode(child);
		
		((DefaultTreeModel) getConfigTree().getModel()).insertNodeInto(childNode, parent, 0);
		
		if (child.getChildren() != null)
		{
			for (IConfig config : child.getChildren())
			{
				addConfig(childNode, config);
			}
		}
		
		TreePath path = new TreePath(childNode.getPath());
		getConfigTree().scrollPathToVisible(path);
		getConfigTree().setSelectionPath(path);
		return true;
	}
	
	/**
	 * Recursively creates tree nodes for child and all its descendants under node, in list order.
	 * It edits only the tree model, because the descendants are already in child's own lists.
	 * Example: a child holding two configs that each hold one more yields five new nodes.
	 */
	private boolean addConfig(ConfigNode node, IConfig child)
	{
		ConfigNode childNode = new ConfigNode(child);
		
		((DefaultTreeModel) getConfigTree().getModel()).insertNodeInto(childNode, node,
				node.getChildCount());
		
		if (child.getChildren() != null)
		{
			for (IConfig config : child.getChildren())
			{
				addConfig(childNode, config);
			}
		}
		
		return true;
	}
	
	/**
	 * Wires up the tree and the buttons after initComponents; treePanel's GroupLayout is replaced
	 * with BorderLayout so the tree's scroll pane fills it.
	 */
	private void init()
	{
		treePanel.setLayout(new BorderLayout());
		treePanel.add(new JScrollPane(configTree));
		
		configTree.addTreeSelectionListener(new TreeSelectionListener()
		{
			@Override
			public void valueChanged(TreeSelectionEvent e)
			{
				// A deselection gives null: selectedConfig is cleared but the previous component
				// stays on screen.
				selectedConfig = configTree.getSelectConfig();
				if (selectedConfig == null)
				{
					return;
				}
				
				// removeAll drops the previous config's component so only the selected one sits in
				// the centre; updateUI then makes the panel lay out and repaint with it.
				configPanel.removeAll();
				configPanel.add(selectedConfig.getComponent());
				infoLabel.setText(selectedConfig.getName());
				
				configPanel.updateUI();
			}
		});
		
		okButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				configManager.handleOK();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				configManager.handleCancel();
			}
		});
		applyButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Apply and Default act on a single config, so they are ignored until a node has
				// been selected.
				if (selectedConfig == null)
				{
					return;
				}
				configManager.handleApply(selectedConfig);
			}
		});
		defaultButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (selectedConfig == null)
				{
					return;
				}
				configManager.handleDefault(selectedConfig);
			}
		});
		
		// The root's component is shown at start-up without selecting the root, so selectedConfig
		// stays null here.
		configPanel.add(rootConfig.getComponent());
		infoLabel.setText(rootConfig.getName());
		
		configPanel.updateUI();
	}
	
	/**
	 * Adds a bar with add and delete buttons under the tree. Neither button changes the tree: each
	 * puts the current selection, possibly null, under the key item.select and fires a SimpleEvent
	 * with the matching ConfigEID through the chain service, leaving any change to whoever handles
	 * that event. Relies on the BorderLayout that init gave treePanel so the bar lands in the
	 * south slot below the scroll pane.
	 */
	public void supportCustomerConfig()
	{
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		
		JButton addConfigBtn = new JButton("增加配置");
		JButton delConfigBtn = new JButton("删除配置");
		
		bottomPanel.add(addConfigBtn, BorderLayout.WEST);
		bottomPanel.add(delConfigBtn, BorderLayout.EAST);
		
		addConfigBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				Map<String, Object> map = new HashMap<>();
				IConfig config = getConfigTree().getSelectConfig();
				map.put("item.select", config);
				SimpleEvent event = new SimpleEvent(
						ConfigEID.EID_CONFIG_CUSTOMER_ADD,
						map, null, "add cutomer config item");
				
				// Nothing here checks a result from the chain, so the button gives no feedback of
				// its own.
				ChainServiceImpl.getInstance().getChain().fireEvent(event);
			}
		});
		
		delConfigBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				Map<String, Object> map = new HashMap<>();
				IConfig config = getConfigTree().getSelectConfig();
				map.put("item.select", config);
				SimpleEvent event = new SimpleEvent(
						ConfigEID.EID_CONFIG_CUSTOMER_DEL,
						map, null, "delete cutomer config item");
				
				ChainServiceImpl.getInstance().getChain().fireEvent(event);
			}
		});
		
		treePanel.add(bottomPanel, BorderLayout.SOUTH);
		
		// updateUI lets the panel lay out the new bar even when it is added after the panel is
		// already on screen.
		this.updateUI();
	}
	
	/**
	 * Creates every child component and lays them out with GroupLayout: a split pane holding
	 * treePanel and a right-hand column with the title label above configPanel, and under it a
	 * right-aligned row of Apply, Default, OK and Cancel. The numbers are preferred sizes; each
	 * part can grow to Short.MAX_VALUE.
	 */
	private void initComponents()
	{
		jPanel1 = new JPanel();
		jSplitPane1 = new JSplitPane();
		treePanel = new JPanel();
		jPanel3 = new JPanel();
		jPanel = new JPanel();
		infoLabel = new JLabel();
		configPanel = new JPanel();
		applyButton = new JButton();
		defaultButton = new JButton();
		cancelButton = new JButton();
		okButton = new JButton();
		
		jSplitPane1.setBorder(BorderFactory.createEtchedBorder());
		// The divider starts 200 pixels from the left, and a resize weight of 0.2 gives the tree
		// side a fifth of any extra width when the panel grows.
		jSplitPane1.setDividerLocation(200);
		jSplitPane1.setResizeWeight(0.2);
		
		// init later replaces this GroupLayout with BorderLayout to hold the tree's scroll pane.
		GroupLayout treePanelLayout = new GroupLayout(treePanel);
		treePanel.setLayout(treePanelLayout);
		treePanelLayout.setHorizontalGroup(treePanelLayout.createParallelGroup(
				Alignment.LEADING)
				.addGap(0, 198, Short.MAX_VALUE));
		treePanelLayout.setVerticalGroup(treePanelLayout.createParallelGroup(
				Alignment.LEADING)
				.addGap(0, 587, Short.MAX_VALUE));
		
		jSplitPane1.setLeftComponent(treePanel);
		
		jPanel.setBorder(BorderFactory.createEtchedBorder());
		
		infoLabel.setFont(new Font("宋体", Font.BOLD, 15));
		infoLabel.setText("");
		
		GroupLayout jPanelLayout = new GroupLayout(jPanel);
		jPanel.setLayout(jPanelLayout);
		jPanelLayout.setHorizontalGroup(jPanelLayout.createParallelGroup(
				Alignment.LEADING)
				.addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 471,
						Short.MAX_VALUE));
		jPanelLayout.setVerticalGroup(jPanelLayout.createParallelGroup(
				Alignment.LEADING)
				.addComponent(infoLabel, GroupLayout.Alignment.TRAILING,
						GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE));
		
		// The constructor replaces this GroupLayout with BorderLayout right after initComponents
		// returns.
		GroupLayout configPanelLayout = new GroupLayout(configPanel);
		configPanel.setLayout(configPanelLayout);
		configPanelLayout.setHorizontalGroup(configPanelLayout.createParallelGroup(
				Alignment.LEADING)
				.addGap(0, 475, Short.MAX_VALUE));
		configPanelLayout.setVerticalGroup(configPanelLayout.createParallelGroup(
				Alignment.LEADING)
				.addGap(0, 487, Short.MAX_VALUE));
		
		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
				Alignment.LEADING)
				.addComponent(jPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						jPanel3Layout.createSequentialGroup()
								.addContainerGap(306, Short.MAX_VALUE)
								.addContainerGap())
				.addComponent(configPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The title keeps its preferred height while configPanel takes all the remaining vertical
		// space.
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
				Alignment.LEADING)
				.addGroup(
						jPanel3Layout.createSequentialGroup()
								.addComponent(jPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(configPanel,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addContainerGap()));
		
		jSplitPane1.setRightComponent(jPanel3);
		
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				Alignment.LEADING)
				.addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 682,
						Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				Alignment.LEADING)
				.addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 591,
						Short.MAX_VALUE));
		
		cancelButton.setText("取消");
		
		okButton.setText("确定");
		
		applyButton.setText("应用");
		
		defaultButton.setText("默认");
		
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The stretchable leading gap of 525 pushes the button row to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap(525, Short.MAX_VALUE)
								.addComponent(applyButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(defaultButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(okButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton)
								.addContainerGap())
				.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// Linking the horizontal size gives all four buttons the width of the widest one.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { cancelButton, okButton, applyButton, defaultButton });
		// BASELINE alignment keeps the button texts level, while jPanel1 above absorbs any extra
		// height.
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addComponent(jPanel1,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(applyButton)
												.addComponent(defaultButton)
												.addComponent(okButton)
												.addComponent(cancelButton))
								.addContainerGap()));
	}
	
	/**
	 * Returns the same tree the add and remove methods edit, so callers can search or select nodes
	 * in it.
	 */
	public ConfigTree getConfigTree()
	{
		return configTree;
	}
}
