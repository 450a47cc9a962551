/*
 * Static UI helpers. They choose and install the look and feel together with a global default
 * font, recursively recolour component trees, open compiled help files, format eight-character
 * dates and forward beep calls to the shared alarm.
 */
package sse.ngts.common.plugin.view.ui;

import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

public class UIUtils
{
	public static final String WINDOWS_SKIN = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

	/**
	 * 系统默认命令行
	 */
	public static final String NOTEPAD_CMD = "notepad";

	/**
	 * 打开帮助文件命令行
	 */
	public static final String VIEWHELP_CMD = "hh";

	public static final int SKIN_NULL = 0;

	public static final int SKIN_DEFAULT_XP = 1;

	public static void installSkin()
	{
		installSkin(SKIN_DEFAULT_XP);
	}

	public static void installSkin(Map<String, Object> data)
	{
		if(null == data) 
		{
			installSkin();
			return;
		}
		
		Object skinType = data.get("skin.type");
		if(null != skinType)
		{
			// The value must be a String or the cast throws. "null" in any case skips the Windows
			// look and feel, while "default", any other value, a missing key or a null map all
			// install it.
			if(((String)skinType).equalsIgnoreCase("null")) installSkin(SKIN_NULL);
			else if (((String)skinType).equalsIgnoreCase("default")) installSkin(SKIN_DEFAULT_XP);
			else installSkin();
		}
		else installSkin();
	}
	
	public static void installSkin(int skin)
	{
		// Any value other than SKIN_DEFAULT_XP, such as SKIN_NULL, keeps the current look and feel
		// and only replaces the fonts.
		if (skin == SKIN_DEFAULT_XP)
		{
			try
			{
				UIManager.setLookAndFeel(WINDOWS_SKIN);
				LookAndFeelFactory.installJideExtension(3);
				UIManager.getLookAndFeelDefaults().put("ButtonUI",
						"sse.ngts.common.plugin.view.ui.swing.button.RButtonUI");
			}
			catch (Throwable t)
			{
				// A failure shows a warning dialog and then falls through, so the font replacement
				// below still runs.
				ErrorInfo ef = new ErrorInfo("Error", "Fail to setup look&feel ", null, null, t, Level.WARNING, null);
				JXErrorPane.showDialog(null, ef);
			}
		}
		FontUIResource font = new FontUIResource("微软雅黑", Font.PLAIN, 12);
		Enumeration<Object> enu = UIManager.getDefaults().keys();
		while (enu.hasMoreElements())
		{
			Object key = enu.nextElement();
			Object value = UIManager.get(key);
			// Every default held as a FontUIResource is replaced by the same 12-point plain font;
			// defaults holding plain Font values are left as they are.
			if (value instanceof FontUIResource)
			{
				UIManager.put(key, font);
			}
		}
	}

	public static void setUIBackground(Component c, Color color)
	{
		if (c instanceof JComponent)
		{
			JComponent jc = (JComponent) c;
			//表头和滚动条保留原有背景
			if(!(jc instanceof JTableHeader) && !(jc instanceof JScrollBar))
			{
				jc.setBackground(color);
			}

			JPopupMenu jpm = jc.getComponentPopupMenu();
			// The popup is recoloured only while it is visible and was opened from this component.
			if (jpm != null && jpm.isVisible() && jpm.getInvoker() == jc)
				setUIBackground(jpm, color);
		}
		Component[] children = null;
		// A JMenu's items live in its popup rather than among its own children, so
		// getMenuComponents is used to reach them.
		if (c instanceof JMenu)
			children = ((JMenu) c).getMenuComponents();
		else if (c instanceof Container)
			children = ((Container) c).getComponents();
		if (children != null)
			for (int i = 0; i < children.length; i++)
				setUIBackground(children[i], color);
	}

	public static void openCHM(String fileName) throws IOException
	{
		File file = new File(fileName);
		if (!file.exists() || !file.isFile())
			throw new IOException("Can not find help file: " + fileName);
		// Passing the command and the path as separate array elements keeps a path with spaces as
		// one argument; the viewer is started without waiting for it to finish.
		String[] exec = { VIEWHELP_CMD, file.getAbsolutePath() };
		Runtime.getRuntime().exec(exec);
	}

	public static void beep()
	{
		// The first call creates the alarm instance, which loads the sound and starts its polling
		// thread.
		AlarmLoop.getInstance().doAlarm();
	}

	public static void stopBeep()
	{
		AlarmLoop.getInstance().stopAlarm();
	}

	public static String formatDate(String dateStr)
	{
		String formatedDate = dateStr;
		
		// Only an 8-character string is split into 4-2-2 parts, so "12345678" becomes
		// "1234-56-78"; any other length comes back unchanged, and null throws
		// NullPointerException.
		if(dateStr.length() == 8) formatedDate = dateStr.substring(0,4)+"-"+dateStr.substring(4,6)+"-"+dateStr.substring(6,8);
		
		return formatedDate;
	}
}
