/*
 * In init, creates a ViewHandlerImpl and registers it under "ViewPlugin-Handler" with the plugin
 * manager's handler manager, skipping registration silently when that manager is null; exit and
 * start do nothing.
 */
package sse.ngts.common.plugin.view;

import sse.ngts.common.core.IHandlerMgr;
import sse.ngts.common.core.framework.chain.Handler;
import sse.ngts.common.core.plugin.Plugin;
import sse.ngts.common.core.plugin.PluginManager;

public class ViewPlugin implements Plugin {

    /**
     * the <code>{@link ViewPlugin}</code> constructor
     */
    public ViewPlugin() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void init() {
        Handler hdl = new ViewHandlerImpl(this);
        IHandlerMgr handlerMgr = PluginManager.getInstance().getHandlerMgr();
        if (null != handlerMgr)
            handlerMgr.registerHandler("ViewPlugin-Handler", hdl);
    }

    @Override
    public void start() {

    }
}
