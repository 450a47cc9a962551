package sse.ngts.common.plugin.view;

import sse.ngts.common.core.framework.chain.EID;

/**
 * Event ids for the view plugin; each is the PREX base plus a small offset.
 */
public interface ViewEID extends EID {
    public int PREX = 101000000;
    
    public int EID_UI_SPLASH_PROG = 101000001;
    
    public int EID_UI_SHOW_UI = 101000002;
    
    public int EID_UI_INIT = 101000003;
    
    public int EID_UI_INSTALL_SKIN = 101000004;
    
    public int EID_SHOW_EVT = 101000005;
}
