/*
 * Handles UI chain events for the view plugin by dispatching on the event id to private handlers
 * that drive the UIManager singleton. They cover splash progress, showing the main frame, building
 * the main UI and installing a skin. Event data is either a progress Integer or a Map read by
 * fixed string keys. processEvent returns true for every event, including ids it does not handle.
 */
package sse.ngts.common.plugin.view;

import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import sse.ngts.common.core.framework.chain.Event;
import sse.ngts.common.core.framework.chain.SimpleHandler;
import sse.ngts.common.core.plugin.Plugin;
import sse.ngts.common.plugin.view.ui.EzView;
import sse.ngts.common.plugin.view.ui.UIUtils;
import sse.ngts.common.plugin.view.ui.about.AboutEmbedding;
import sse.ngts.common.plugin.view.ui.swing.pane.JEzPanel;
import sse.ngts.common.plugin.view.util.EzDockingUtil;

public class ViewHandlerImpl extends SimpleHandler {

    private final static Logger log = Logger.getLogger(ViewHandlerImpl.class);

    /**
     * the <code>{@link ViewHandlerImpl}</code> constructor
     */
    public ViewHandlerImpl(Plugin plugin) {
        super(plugin);
    }

    @Override
    public boolean processEvent(Event event) {
        switch (event.getId()) {
        case ViewEID.EID_UI_SPLASH_PROG: {
            handleSplashProgress(event);
            break;
        }

        case ViewEID.EID_UI_SHOW_UI: {
            handleShowMainFrame(event);
            break;
        }

        case ViewEID.EID_UI_INIT: {
            handleUIInit(event);
            break;
        }
        case ViewEID.EID_UI_INSTALL_SKIN: {
            handleInstallSkin(event);
        }
        default:
            break;
        }
        return true;
    }

    /**
     * Data must be an Integer percentage. Every event updates the bar and text, and the text is
     * also logged. A value of 0 also starts the splash and 100 stops it, so 50 only moves the bar.
     */
    private void handleSplashProgress(Event event) {
        int progress = (Integer) event.getData();
        String txt = event.getTxt();

        UIManager.getInstance().getSplash().setComplete(progress);
        UIManager.getInstance().getSplash().setText(txt);

        if (progress == 0) {
            UIManager.getInstance().getSplash().startSplash();
        } else if (progress == 100) {
            UIManager.getInstance().getSplash().stopSplash();
        }

        log.info(txt);
    }

    /**
     * Data must be a Map. showMainFrame only queues its work, so the view lookup below runs before
     * the frame is shown. The view named by app.name is opened only when it is registered and is
     * not the focus owner.
     */
    private void handleShowMainFrame(Event event) {
        Map data = (Map) event.getData();

        UIManager.getInstance().showMainFrame();
        String appName = (String) data.get("app.name");
        if (UIManager.getInstance().getView(appName) == null) {
            return;
        }
        boolean active = UIManager.getInstance().getView(appName).isFocusOwner();
        if (false == active) {
            UIManager.getInstance().openView(appName);
        }

    }

    /**
     * Null data installs the default skin. skin.type is matched ignoring case: "null" picks
     * SKIN_NULL, "default" picks SKIN_DEFAULT_XP, and any other or missing value falls back to the
     * default install.
     */
    private void handleInstallSkin(Event event) {
        Map data = (Map) event.getData();
        if (data == null) {
            UIUtils.installSkin();
            return;
        }

        Object skinType = data.get("skin.type");
        if (skinType != null) {
            if (((String) skinType).equalsIgnoreCase("null")) {
                UIUtils.installSkin(UIUtils.SKIN_NULL);
            } else if (((String) skinType).equalsIgnoreCase("default")) {
                UIUtils.installSkin(UIUtils.SKIN_DEFAULT_XP);
            } else {
                UIUtils.installSkin();
            }
        } else {
            UIUtils.installSkin();
        }
    }

    /**
     * Reads app.panel, app.name, view.type, app.title, statusbar.visable, statusbar and
     * about.visable from the event's Map.
     */
    private void handleUIInit(Event event) {

        final Map data = (Map) event.getData();

        // Runs first so that its queued task, which attaches the shared properties to the
        // viewport, comes before the view-building task queued below; invokeLater runs tasks in
        // order.
        UIManager.getInstance().init((JEzPanel) data.get("app.panel"));

        String viewType = (String) data.get("view.type");
        // For dock, the panel goes straight into the frame's dock panel with no docking view; any
        // other or missing type wraps it in a view.
        if (null != viewType && viewType.equals("dock")) {
            UIManager.getInstance().getFrame().getDockPanel()
                    .add((JEzPanel) data.get("app.panel"));
        } else {
            // On the event thread, after the viewport exists, this builds one view with no title
            // bar and puts it and the viewport in the dock panel. It then strips their borders and
            // turns off drag, close, minimize, restore, maximize, undock, dock and undock-on-drop
            // on the shared properties, so the layout cannot be rearranged.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Create a view.
                    EzView mainView = UIManager.getInstance()
                            .createView((String) data.get("app.name"), null,
                                    (JEzPanel) data.get("app.panel"));
                    mainView.getViewProperties().getViewTitleBarProperties()
                            .setVisible(false);
                    EzDockingUtil.addWindow(mainView, UIManager.getInstance()
                            .getViewport());

                    // 添加在界面
                    UIManager.getInstance().getFrame().getDockPanel()
                            .add(UIManager.getInstance().getViewport());
                    UIManager.getInstance().getViewport()
                            .getRootWindowProperties().getWindowAreaProperties()
                            .setBorder(null);
                    UIManager.getInstance().getViewport()
                            .getRootWindowProperties()
                            .getTabWindowProperties().getTabbedPanelProperties()
                            .getContentPanelProperties()
                            .getComponentProperties().setBorder(null);

                    UIManager.getInstance().getWindowProperty()
                            .getDockingWindowProperties().setDragEnabled(false);
                    UIManager.getInstance().getWindowProperty()
                            .getDockingWindowProperties()
                            .setCloseEnabled(false);
                    UIManager.getInstance().getWindowProperty()
                            .getDockingWindowProperties()
                            .setMinimizeEnabled(false);
                    UIManager.getInstance().getWindowProperty()
                            .getDockingWindowProperties()
                            .setRestoreEnabled(false);
                    UIManager.getInstance().getWindowProperty()
                            .getDockingWindowProperties()
                            .setMaximizeEnabled(false);
                    UIManager.getInstance().getWindowProperty()
                            .getDockingWindowProperties()
                            .setUndockEnabled(false);
                    UIManager.getInstance().getWindowProperty()
                            .getDockingWindowProperties()
                            .setDockEnabled(false);
                    UIManager.getInstance().getWindowProperty()
                            .getDockingWindowProperties()
                            .setUndockOnDropEnabled(false);

                    mainView.setBorder(null);
                }

            });
        }

        // Queued after the view task above, so the view menu is built once the new view is
        // registered.
        UIManager.getInstance().buildViewMenuItems();

        UIManager.getInstance().setTitle((String) data.get("app.title"));

        // statusbar.visable must be present because it is unboxed; the status bar is replaced and
        // shown only when it is true and a panel is given.
        boolean isShow = (Boolean) data.get("statusbar.visable");
        JEzPanel statusBarPanel = (JEzPanel) data.get("statusbar");
        if (isShow && statusBarPanel != null) {
            UIManager.getInstance().getFrame().getStatusBarPanel()
                    .setNewStatusBar(statusBarPanel);
            UIManager.getInstance().getStatusPanel().setVisible(isShow);
        }

        // 添加关于信息
        Object aboutShow = data.get("about.visable");
        // A missing about.visable counts as true, so the about entry is embedded unless it is
        // explicitly false.
        if (aboutShow == null || ((Boolean) aboutShow)) {
            AboutEmbedding embedding = new AboutEmbedding();
            embedding.embed();
        }

    }
}
