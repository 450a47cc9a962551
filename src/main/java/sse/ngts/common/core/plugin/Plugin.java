/*
 * Lifecycle a plugin implements: PluginManager calls init when loading, later start and exit.
 */
package sse.ngts.common.core.plugin;

public interface Plugin {
	public void init();
	public void start();
	public void exit();
}
