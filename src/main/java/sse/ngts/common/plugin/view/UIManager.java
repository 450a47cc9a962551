/*
 * Holds, as a lazily created singleton, the main frame and the InfoNode docking state that plugins
 * share. That state is a set of registries for views, saved perspectives and themes, plus one
 * RootWindowProperties object that layers the current theme and a title-bar style. The constructor
 * registers the themes and builds the viewport on the Swing event thread, so the viewport,
 * properties and current theme stay null until that queued task runs. init then attaches the
 * shared properties to the viewport, so theme and style changes reach every window. Menu, toolbar
 * and status helpers delegate to the MainFrame, and perspectives are root window layouts
 * serialized to byte arrays and read back on demand.
 */
package sse.ngts.common.plugin.view;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.OperationAbortedException;
import net.infonode.docking.RootWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.BlueHighlightDockingTheme;
import net.infonode.docking.theme.ClassicDockingTheme;
import net.infonode.docking.theme.DefaultDockingTheme;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.GradientDockingTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.theme.SlimFlatDockingTheme;
import net.infonode.docking.theme.SoftBlueIceDockingTheme;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.docking.util.ViewMap;

import sse.ngts.common.plugin.view.ui.EzView;
import sse.ngts.common.plugin.view.ui.MainFrame;
import sse.ngts.common.plugin.view.ui.Splash;
import sse.ngts.common.plugin.view.ui.menu.MainMenuBar;
import sse.ngts.common.plugin.view.ui.statusbar.StatusBarPanel;
import sse.ngts.common.plugin.view.ui.swing.SwingCommon;
import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;
import sse.ngts.common.plugin.view.util.EzDockingUtil;

/**
 * use - there are all ui related stuff handled by the UIManager to be easy
 * accessible from all visible plugins.
 * 
 */
public class UIManager {

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static UIManager instance = null;

    /**
     * Run in order by closeMainFrame with a null event; emptied by reset.
     */
    private List<ActionListener> closeListeners;

    private MainFrame mainFrame;

    private JEzPanel mainPanel;

    /**
     * Run in order on the event thread by showMainFrame, before the frame becomes visible; emptied
     * by reset.
     */
    private List<ActionListener> openListeners;

    /**
     * Serialized layouts keyed by perspective id; a put under an existing id replaces the earlier
     * layout.
     */
    private Map<String, byte[]> perspectiveList;

    /**
     * Views made by createView, keyed by id; a second view with the same id replaces the first in
     * this map.
     */
    private Map<String, View> viewList;

    private ViewMap viewMap;

    /**
     * Themes keyed by their getName(), filled once by the constructor's deferred task and kept
     * across reset.
     */
    private Map<String, DockingWindowsTheme> themeList;

    /**
     * The theme whose root window properties are currently a super object of properties; switching
     * compares themes by name.
     */
    private DockingWindowsTheme currentTheme;

    private RootWindowProperties titleBarStyleProperties;

    /**
     * True while titleBarStyleProperties is attached to properties; setTitleBarStyle keeps the two
     * in step.
     */
    private boolean hasHiddenTitleBar;

    /**
     * Shared properties: the theme and title-bar style are its super objects, and init makes it a
     * super object of the viewport's own properties.
     */
    private RootWindowProperties properties;

    private RootWindow viewport;

    private Splash splash;

    /**
     * Uses whatever frame the first call supplied; if this is the first call, a new MainFrame is
     * built.
     */
    public static UIManager getInstance() {
        return getInstance(null);
    }

    /**
     * Synchronized so two threads cannot both create the singleton; the frame argument is ignored
     * once an instance exists.
     */
    public static synchronized UIManager getInstance(MainFrame frame) {
        if (null == instance) {
            instance = new UIManager(frame);
        }
        return instance;
    }

    public RootWindow getViewport() {
        return viewport;
    }

    public void setViewport(RootWindow viewport) {
        this.viewport = viewport;
    }

    private UIManager(MainFrame frame) {

        if (null == frame) {
            mainFrame = new MainFrame();
        } else {
            mainFrame = frame;
        }

        viewList = new ConcurrentHashMap<String, View>();
        perspectiveList = new ConcurrentHashMap<String, byte[]>();

        themeList = new ConcurrentHashMap<String, DockingWindowsTheme>();
        openListeners = new ArrayList<ActionListener>();
        closeListeners = new ArrayList<ActionListener>();

        // Theme, properties and viewport setup is queued on the Swing event thread, so right after
        // the constructor returns these fields are still null; code that uses them must run after
        // this task.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                currentTheme = new ClassicDockingTheme();
                // The themes are known by their names, the ids that setDockingWindowTheme takes.
                for (DockingWindowsTheme theme : new DockingWindowsTheme[] { currentTheme,
                        new DefaultDockingTheme(), new BlueHighlightDockingTheme(),
                        new SlimFlatDockingTheme(), new GradientDockingTheme(),
                        new ShapedGradientDockingTheme(), new SoftBlueIceDockingTheme() }) {
                    themeList.put(theme.getName(), theme);
                }
                // The title-bar style starts attached, which matches hasHiddenTitleBar being set
                // to true below.
                titleBarStyleProperties = PropertiesUtil
                        .createTitleBarStyleRootWindowProperties();
                properties = new RootWindowProperties();
                properties.addSuperObject(currentTheme
                        .getRootWindowProperties());
                properties.addSuperObject(titleBarStyleProperties);
                hasHiddenTitleBar = true;

                viewMap = new ViewMap();
                viewport = EzDockingUtil.createRootWindow(viewMap, viewMap,
                        false);
            }
        });
        splash = new Splash();
        // Names EventDispatchExceptionHandler as the AWT event-thread exception hook; a runtime
        // that honours this property builds that class through its no-argument constructor and
        // passes uncaught event-dispatch exceptions to handle, which logs them.
        System.getProperties().setProperty(
                "sun.awt.exception.handler",
                "sse.ngts.common.plugin.view.EventDispatchExceptionHandler");
    }

    private UIManager() {
        this(null);
    }

    /**
     * Disposes the frame and starts a new one with empty view, perspective and listener
     * registries, keeping themes, properties and the splash. The viewport is rebuilt later on the
     * event thread, so getViewport returns the old one until that task runs.
     */
    public void reset() {
        mainFrame.dispose();
        mainFrame = new MainFrame();
        viewList.clear();
        perspectiveList.clear();
        openListeners.clear();
        closeListeners.clear();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                viewMap = new ViewMap();
                viewport = EzDockingUtil.createRootWindow(viewMap, viewMap,
                        false);
            }
        });
    }

    public Splash getSplash() {
        return splash;
    }

    /**
     * Returns quietly when the name is neither an existing file nor a class-path resource;
     * otherwise it passes the name itself, not the resolved URL, to the menu bar loader.
     */
    public void initMenuFromXML(String xmlFileName) {
        File f = new File(xmlFileName);
        if (!f.exists()) {
            URL url = UIManager.class.getClassLoader().getResource(xmlFileName);
            if (null == url) {
                return;
            }
        }
        mainFrame.getMenubar().loadDataFromXML(xmlFileName);
    }

    /**
     * The toolbar is made visible after loading.
     */
    public void initToolbarFromXML(String xmlFileName, boolean integrated) {
        mainFrame.getToolbar().loadDataFromXML(xmlFileName, integrated);
        mainFrame.getToolbar().setVisible(true);
    }

    public void insertMenu(int index, JMenu menu) {
        mainFrame.getMenubar().add(menu, index);
    }

    public void addMenu(JMenu menu) {
        mainFrame.getMenubar().add(menu);
    }

    /**
     * An index at or past the menu count is ignored: with 3 menus, index 3 returns without adding
     * anything.
     */
    public void addMenuitem(int index, JMenu menu) {

        int c = mainFrame.getMenubar().getMenuCount();
        if (c <= index) {
            return;
        }
        mainFrame.getMenubar().getMenu(index).add(menu);

    }

    /**
     * Same bound check as the JMenu overload, here adding a plain item to the menu at index.
     */
    public void addMenuitem(int index, JMenuItem menuitem) {

        int c = mainFrame.getMenubar().getMenuCount();
        if (c <= index) {
            return;
        }
        mainFrame.getMenubar().getMenu(index).add(menuitem);

    }

    public void addOpenListener(ActionListener listener) {
        openListeners.add(listener);
    }

    public void addCloseListener(ActionListener listener) {
        closeListeners.add(listener);
    }

    public void addPerspective(String id, byte[] perspective) {
        perspectiveList.put(id, perspective);
    }

    /**
     * An index out of range is ignored in the same way as in addMenuitem.
     */
    public void addSparator(int index) {

        int c = mainFrame.getMenubar().getMenuCount();
        if (c <= index) {
            return;
        }
        mainFrame.getMenubar().getMenu(index).addSeparator();

    }

    /**
     * Inserts at position 0, so the newest component ends up first: adding A and then B leaves B
     * above A.
     */
    public void addToSystemMemu(Component component) {
        mainFrame.getSystemMenu().add(component, 0);
    }

    public void insertToSystemMemu(JMenuItem item, int pos) {
        mainFrame.getSystemMenu().insert(item, pos);
    }

    /**
     * Also inserts at the top, like the system menu helper.
     */
    public void addToMaintainMemu(Component component) {
        mainFrame.getMaintainMenu().add(component, 0);
    }

    public void insertToMaintainMemu(JMenuItem item, int pos) {
        mainFrame.getMaintainMenu().insert(item, pos);
    }

    /**
     * Appends at the end, unlike the system and maintain menu helpers.
     */
    public void addToHelpMemu(Component component) {
        mainFrame.getHelpMenu().add(component);
    }

    public void addToViewMemu(Component component) {
        mainFrame.getViewMenu().add(component);
    }

    public void addToToolbar(Component component) {
        mainFrame.getToolbar().add(component);
    }

    /**
     * Unknown menu codes are ignored; a known menu receives the component at its top.
     */
    public void addToXMLMenu(String menuCode, Component component) {
        JMenu m = mainFrame.getMenubar().getXmlJMenuByCode(menuCode);
        if (m != null) {
            m.add(component, 0);
        }
    }

    public MainMenuBar getMainMenuBar() {
        return mainFrame.getMenubar();
    }

    /**
     * Private, so views enter the registry only through createView.
     */
    private void addView(String id, View view) {
        viewList.put(id, view);
    }

    /**
     * Closes each registered view but leaves it in the registry, so openView can bring it back
     * later.
     */
    public void closeAllView() {
        Iterator<View> iter = viewList.values().iterator();
        while (iter.hasNext()) {
            iter.next().close();
        }
    }

    /**
     * Runs every close listener with a null event first, then only hides the frame without
     * disposing it.
     */
    public void closeMainFrame() {
        for (int i = 0; i < closeListeners.size(); i++) {
            closeListeners.get(i).actionPerformed(null);
        }
        mainFrame.setVisible(false);
    }

    /**
     * Expects id to name a registered view; getView returns null for any other id.
     */
    public void closeView(String id) {
        viewList.get(id).close();
    }

    /**
     * create a new view
     * 
     * @param id
     *            A unique string id which will identify the view
     * @param icon
     *            The icon showed on the view tab
     * @param container
     *            The JComponent that is used as view container
     * @return The created view
     */
    public EzView createView(String id, Icon icon, JComponent container) {
        EzView view = new EzView(id, id, icon, container);
        addView(id, view);
        return view;
    }

    /**
     * Minimize and maximize flags hide buttons on this view only. The undock and close flags also
     * change the shared properties, hiding tab buttons (and, for undock, undock-on-drop) for every
     * window that uses them; a later call does not turn them back on. Needs the constructor's
     * deferred setup to have run, since properties is used here.
     */
    public EzView createView(String id, JComponent container,
            boolean withUndockBtn, boolean withMinBtn, boolean withMaxBtn,
            boolean withClsBtn) {
        EzView view = new EzView(id, id, null, container);
        if (!withUndockBtn) {
            view.getViewProperties().getViewTitleBarProperties()
                    .getNormalProperties().getUndockButtonProperties()
                    .setVisible(false);
            this.properties.getWindowBarProperties().getTabWindowProperties()
                    .getTabProperties().getNormalButtonProperties()
                    .getUndockButtonProperties().setVisible(false);
            this.properties.getWindowBarProperties().getTabWindowProperties()
                    .getTabProperties().getHighlightedButtonProperties()
                    .getUndockButtonProperties().setVisible(false);
            this.properties.getDockingWindowProperties()
                    .setUndockOnDropEnabled(false);
        }
        if (!withMinBtn) {
            view.getViewProperties().getViewTitleBarProperties()
                    .getNormalProperties().getMinimizeButtonProperties()
                    .setVisible(false);
        }
        if (!withMaxBtn) {
            view.getViewProperties().getViewTitleBarProperties()
                    .getNormalProperties().getMaximizeButtonProperties()
                    .setVisible(false);
        }
        if (!withClsBtn) {
            view.getViewProperties().getViewTitleBarProperties()
                    .getNormalProperties().getCloseButtonProperties()
                    .setVisible(false);

            this.properties.getWindowBarProperties().getTabWindowProperties()
                    .getTabProperties().getNormalButtonProperties()
                    .getCloseButtonProperties().setVisible(false);
            this.properties.getWindowBarProperties().getTabWindowProperties()
                    .getTabProperties().getHighlightedButtonProperties()
                    .getCloseButtonProperties().setVisible(false);
        }
        addView(id, view);
        return view;
    }

    public MainFrame getFrame() {
        return mainFrame;
    }

    public byte[] getPerspective(String id) {
        return perspectiveList.get(id);
    }

    /**
     * Live key view of the concurrent map, so later additions and a reset show through it.
     */
    public Set<String> getPerspectiveIds() {
        return perspectiveList.keySet();
    }

    public Iterator<byte[]> getPerspectives() {
        return perspectiveList.values().iterator();
    }

    /**
     * A null viewport is ignored; otherwise the window's current layout is serialized and stored,
     * replacing any layout already under id.
     */
    public void setPerspective(String id, RootWindow viewport) {
        if (null == viewport) {
            return;
        }
        perspectiveList.put(id, convertToPerspective(viewport));
    }

    public StatusBarPanel getStatusPanel() {
        return mainFrame.getStatusBarPanel();
    }

    public View getView(String id) {
        return viewList.get(id);
    }

    public Set<String> getViewIds() {
        return viewList.keySet();
    }

    public DockingWindowsTheme getTheme(String id) {
        return themeList.get(id);
    }

    public Set<String> getThemeIds() {
        return themeList.keySet();
    }

    /**
     * Keeps the panel for getMainPanel, then runs the shared init.
     */
    public void init(JEzPanel panel) {
        mainPanel = panel;
        init();
    }

    private void init() {
        mainFrame.init();

        // Queued behind the constructor's setup task on the same event thread, so viewport and
        // properties are set when it runs. Adding properties as a super object is what lets theme
        // and title-bar changes reach the viewport.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                viewport.getRootWindowProperties().addSuperObject(properties);
                // Repaints the viewport whenever a window is about to close or undock.
                viewport.addListener(new DockingWindowAdapter() {
                    @Override
                    public void windowClosing(DockingWindow window)
                            throws OperationAbortedException {
                        viewport.repaint();
                    }

                    @Override
                    public void windowUndocking(DockingWindow window)
                            throws OperationAbortedException {
                        viewport.repaint();
                    }
                });
            }
        });
    }

    /**
     * Deferred to the event thread, so it runs after any tasks already queued there, such as view
     * creation.
     */
    public void buildViewMenuItems() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                mainFrame.buildViewMenuItems();

            }
        });
    }

    /**
     * Expects a registered id; an unknown id hands null to the overload below.
     */
    public void openView(String id) {
        View view = viewList.get(id);
        openView(view);
    }

    /**
     * A view already inside a root window only gets focus back; a closed or new view is first
     * added to the shared viewport.
     */
    public void openView(View v) {
        if (v.getRootWindow() != null) {
            v.restoreFocus();
        } else {
            EzDockingUtil.addWindow(v, viewport);
            v.restoreFocus();
        }
    }

    public void setMaximized() {
        mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    public void setTitle(String title) {
        mainFrame.setTitle(title);
    }

    /**
     * All of this runs on the event thread: the open listeners first, in order, then the frame is
     * centred, packed, shown and maximized.
     */
    public void showMainFrame() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < openListeners.size(); i++) {
                    openListeners.get(i).actionPerformed(null);
                }
                SwingCommon.centerWindow(mainFrame);
                mainFrame.pack();
                mainFrame.setVisible(true);
                mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
            }
        });
    }

    public JEzPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Null, or a theme with the current theme's name, changes nothing. Otherwise the old theme's
     * properties are removed from the shared properties and the new ones are added; the theme need
     * not be in the registry.
     */
    public void setDockingWindowTheme(DockingWindowsTheme theme) {
        if (null == theme) {
            return;
        }
        if (currentTheme.getName().equals(theme.getName())) {
            return;
        }
        properties.removeSuperObject(currentTheme.getRootWindowProperties());
        properties.addSuperObject(theme.getRootWindowProperties());
        currentTheme = theme;
        viewport.repaint();
    }

    /**
     * Looks the id up among the registered theme names; unknown ids and the current theme are
     * ignored. replaceSuperObject swaps the old theme's properties for the new ones in one call.
     */
    public void setDockingWindowTheme(String themeId) {
        DockingWindowsTheme theme = themeList.get(themeId);
        if (null == theme) {
            return;
        }
        if (currentTheme.getName().equals(theme.getName())) {
            return;
        }
        properties.replaceSuperObject(currentTheme.getRootWindowProperties(),
                theme.getRootWindowProperties());
        currentTheme = theme;
        viewport.repaint();
    }

    /**
     * Adds or removes the style only on a real change, so repeated calls do not stack it: starting
     * hidden, false removes it and a second false does nothing.
     */
    public void setTitleBarStyle(boolean hidden) {
        if (hidden && !hasHiddenTitleBar) {
            properties.addSuperObject(titleBarStyleProperties);
        } else if (!hidden && hasHiddenTitleBar) {
            properties.removeSuperObject(titleBarStyleProperties);
        }
        hasHiddenTitleBar = hidden;
    }

    public String getCurrentDockingWindowThemeId() {
        return currentTheme.getName();
    }

    /**
     * Returns the shared object itself, so edits to it reach every window that inherits from it.
     */
    public RootWindowProperties getWindowProperty() {
        return properties;
    }

    /**
     * Added on the event thread, followed by a repaint of the viewport.
     */
    public void addWindowProperty(final RootWindowProperties property) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                properties.addSuperObject(property);
                viewport.repaint();
            }
        });
    }

    /**
     * Removed on the event thread, followed by a repaint of the viewport.
     */
    public void removeWindowProperty(final RootWindowProperties property) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                properties.removeSuperObject(property);
                viewport.repaint();
            }
        });
    }

    /**
     * Clears values set directly on the shared properties on the event thread, passing recursive
     * to the map's clear; no repaint follows.
     */
    public void clearWindowProperty(final boolean recursive) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                properties.getMap().clear(recursive);
            }
        });
    }

    /**
     * Writes the layout through an ObjectOutputStream into memory; any IOException is rethrown as
     * an unchecked RuntimeException.
     */
    public byte[] convertToPerspective(RootWindow rootWindow) {
        if (null == rootWindow) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            rootWindow.write(out, false);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return null == bos ? null : bos.toByteArray();
    }

    /**
     * Null is ignored. Every window in the viewport is closed before the saved layout is read,
     * then the frame repaints; read errors come out as RuntimeException.
     */
    public void applyPerspective(byte[] perspective) {
        if (null == perspective)
            return;

        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(perspective));
            // Close all the windows
            viewport.close();
            viewport.read(in, false);
            in.close();
            mainFrame.repaint();

        } catch (IOException e1) {
            throw new RuntimeException(e1);
        }
    }

    /**
     * A null id and an id with no saved layout are both ignored.
     */
    public void applyPerspective(String perspId) {
        if (null == perspId) {
            return;
        }
        byte[] persp = getPerspective(perspId);
        if (null == persp) {
            return;
        }
        applyPerspective(persp);
    }
}
