/*
 * Event IDs for adding and removing configuration groups, numbered 103000001 and 103000002 from
 * the shared base.
 */
package sse.ngts.common.plugin.config;

import sse.ngts.common.core.framework.chain.EID;

public interface ConfigEID extends EID
{
	// EID前准缀
	static final int prex = 103000000;
	//增加新的配置组事件ID
	static final int EID_CONFIG_CUSTOMER_ADD = prex + 01;
	//删除新的配置组事件ID
	static final int EID_CONFIG_CUSTOMER_DEL = prex + 02;
	
}// ConfigEID
