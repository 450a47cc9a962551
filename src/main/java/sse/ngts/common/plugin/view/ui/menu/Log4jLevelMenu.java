/*
 * Submenu of eight radio items, one per log4j level, that changes the logging level when one is
 * picked. The root logger's level is read once at construction to preselect the matching item, and
 * a ButtonGroup keeps exactly one item selected after a pick. No action command is set, so each
 * item's command is its label text: picking WARN passes "WARN" to LogManager.resetLog4jLevel.
 * Level changes made elsewhere later are not reflected in which item is selected.
 */
package sse.ngts.common.plugin.view.ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import sse.ngts.common.core.LogManager;

/**
 * <pre>
 * 动态改变log4j的日志级别
 * </pre>
 */
public class Log4jLevelMenu extends JMenu implements ActionListener {

	/**
	 * <code>serialVersionUID</code> .
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * <code>off</code> 关闭
	 */
	private JRadioButtonMenuItem off;

	/**
	 * <code>fatal</code> 致命错误
	 */
	private JRadioButtonMenuItem fatal;

	/**
	 * <code>error</code> 错误
	 */
	private JRadioButtonMenuItem error;

	/**
	 * <code>warn</code> 警告
	 */
	private JRadioButtonMenuItem warn;

	/**
	 * <code>info</code> 信息
	 */
	private JRadioButtonMenuItem info;

	/**
	 * <code>debug</code> debug
	 */
	private JRadioButtonMenuItem debug;

	/**
	 * <code>trace</code> 跟踪
	 */
	private JRadioButtonMenuItem trace;

	/**
	 * <code>all</code> 所有
	 */
	private JRadioButtonMenuItem all;

	/**
	 * <code>Log4jLevelMenu</code> .
	 */
	public Log4jLevelMenu() {
		init();
	}

	private void init() {
		this.setText("调整日志级别");

		ButtonGroup bg = new ButtonGroup();

		// Read only here. If the root level matches none of the eight constants, no item starts
		// selected.
		Level level = Logger.getRootLogger().getLevel();

		off = new JRadioButtonMenuItem("OFF", level.equals(Level.OFF));
		fatal = new JRadioButtonMenuItem("FATAL", level.equals(Level.FATAL));
		error = new JRadioButtonMenuItem("ERROR", level.equals(Level.ERROR));
		warn = new JRadioButtonMenuItem("WARN", level.equals(Level.WARN));
		info = new JRadioButtonMenuItem("INFO", level.equals(Level.INFO));
		debug = new JRadioButtonMenuItem("DEBUG", level.equals(Level.DEBUG));
		trace = new JRadioButtonMenuItem("TRACE", level.equals(Level.TRACE));
		all = new JRadioButtonMenuItem("ALL", level.equals(Level.ALL));

		off.addActionListener(this);
		fatal.addActionListener(this);
		error.addActionListener(this);
		warn.addActionListener(this);
		info.addActionListener(this);
		debug.addActionListener(this);
		trace.addActionListener(this);
		all.addActionListener(this);

		add(off);
		add(fatal);
		add(error);
		add(warn);
		add(info);
		add(debug);
		add(trace);
		add(all);

		// Adding the items to the menu does not make them exclusive; the group does, so picking
		// one deselects the previous one.
		bg.add(off);
		bg.add(fatal);
		bg.add(error);
		bg.add(warn);
		bg.add(info);
		bg.add(debug);
		bg.add(trace);
		bg.add(all);
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		// The command is the item's label text, one of OFF, FATAL, ERROR, WARN, INFO, DEBUG, TRACE
		// or ALL, exactly as written above.
		String cmd = e.getActionCommand();
		LogManager.resetLog4jLevel(cmd);
	}

}
