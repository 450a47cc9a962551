/*
 * Event ids for the view plugin's UI events, each offset from PREX, running from 101000001 to
 * 101000005.
 */
package sse.ngts.common.plugin.view;

import sse.ngts.common.core.framework.chain.EID;

public interface ViewEID extends EID {
    public int PREX = 101000000;
    
    public int EID_UI_SPLASH_PROG = PREX + 1;
    
    public int EID_UI_SHOW_UI = PREX + 2;
    
    public int EID_UI_INIT = PREX + 3;
    
    public int EID_UI_INSTALL_SKIN = PREX + 4;
    
    public int EID_SHOW_EVT = PREX + 5;
}
