/*
 * Declares one operation, registering a chain Handler under an application type string.
 */
package sse.ngts.common.core;

import sse.ngts.common.core.framework.chain.Handler;

public interface IHandlerMgr {
    public void registerHandler(String appType, Handler handler);
}
