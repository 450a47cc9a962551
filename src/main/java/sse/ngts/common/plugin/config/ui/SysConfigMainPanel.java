/*
 * Builds the system-information page of the configuration UI: the version label, the locale label
 * and the process working directory, with a multi-line text area below them. A single shared
 * instance is created when the class loads and is reached through getInstance. The constructor
 * lays out the widgets first and then fills them from RuntimeManager, Version and the JVM system
 * properties. As an IConfig node it reports the plugin panel singleton as its only child. Apply
 * and OK always succeed, while cancel, default and refresh do nothing.
 */
package sse.ngts.common.plugin.config.ui;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import sse.ngts.common.core.Version;
import sse.ngts.common.core.framework.RuntimeManager;
import sse.ngts.common.plugin.config.IConfig;

public class SysConfigMainPanel extends JPanel implements IConfig {

	private static final long serialVersionUID = -2507480055328457596L;
	/**
	 * Created eagerly during class initialisation, so the RuntimeManager and Version singletons
	 * must be usable the first time this class is touched. Building this instance also forces
	 * SysConfigPluginPanel to load through init.
	 */
	private static SysConfigMainPanel instance=new SysConfigMainPanel();
	public static SysConfigMainPanel getInstance(){
		return instance;
	}
	
	/**
	 * initComponents must run before init, because init writes into labels that initComponents
	 * creates. Reversing the order would throw a NullPointerException on the first setText.
	 */
	private SysConfigMainPanel() {
		initComponents();
		init();
	}
	
	private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        versionLabel = new JLabel();
        localeLabel = new JLabel();
        jLabel3 = new JLabel();
        sysPathLabel = new JLabel();
        jLabel4 = new JLabel();
        jScrollPane1 = new JScrollPane();
        proTextArea = new JTextArea();

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("version:");

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("locale:");

        versionLabel.setText("");

        localeLabel.setText("");

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("system path:");

        sysPathLabel.setText("");

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("properities:");

        proTextArea.setColumns(20);
        proTextArea.setRows(5);
        jScrollPane1.setViewportView(proTextArea);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label column is a non-resizable trailing group, so each caption label stretches to
        // the widest caption. The value column starts at 252 pixels and is the only part that
        // takes up extra width.
        layout.setHorizontalGroup(
            layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(
                layout
                .createSequentialGroup()
                .addContainerGap()
                .addGroup(
                    layout
                    .createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jLabel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(
                    layout
                    .createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                    .addComponent(sysPathLabel, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                    .addComponent(localeLabel, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                    .addComponent(versionLabel, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                )
                .addContainerGap()
            )
        );
        // Each caption and its value share a baseline row. The text area's scroll pane is fixed at
        // 116 pixels high, and the bottom gap grows from 90 to absorb any extra height.
        layout.setVerticalGroup(
            layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(
                layout
                .createSequentialGroup()
                .addContainerGap()
                .addGroup(
                    layout
                    .createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(versionLabel)
                )
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(
                    layout
                    .createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(localeLabel)
                )
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(
                    layout
                    .createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(sysPathLabel)
                )
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel4)
			   .addPreferredGap(ComponentPlacement.RELATED)
			   .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
               .addContainerGap(90, Short.MAX_VALUE)
           )
        );
    }
	
	private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JLabel localeLabel;
    private JTextArea proTextArea;
    private JLabel sysPathLabel;
    private JLabel versionLabel;
	
	/**
	 * This is the live list that getChildren returns, so changes a caller makes to it change this
	 * node's children.
	 */
	LinkedList<IConfig> configList=new LinkedList<IConfig>();
	
	private void init(){
		RuntimeManager rm=RuntimeManager.getInstance();
		Locale l=rm.getLocale();
		String version=Version.getInstance().getVersionAttr();
		// user.dir is the JVM's working directory at startup, which is shown here as the system
		// path.
		String syspath=System.getProperty("user.dir");
		// Locale.toString yields forms such as "en_US", and only the language part if there is no
		// country.
		localeLabel.setText(l.toString());
		versionLabel.setText(version);
		sysPathLabel.setText(syspath);
		this.setName("插件配置");
		// This is the only child added. Because the plugin panel is itself an eager singleton,
		// this call creates it if it does not already exist.
		configList.add(SysConfigPluginPanel.getInstance());
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<IConfig> getChildren() {
		return configList;
	}

	public Component getComponent() {
		return this;
	}

	public Icon getIcon() {
		return null;
	}

	/**
	 * Nothing is validated or saved, so apply and OK always report success and never block the
	 * dialog.
	 */
	public boolean handleApply() {
		return true;
	}

	public void handleCancel() {}

	public void handleDefault() {}

	public boolean handleOk() {
		return true;
	}

	public void refresh() {}

}
