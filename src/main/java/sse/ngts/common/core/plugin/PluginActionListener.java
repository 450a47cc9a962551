package sse.ngts.common.core.plugin;

/**
 * Told by PluginManager when a plugin is initialised, started or stopped.
 */
public interface PluginActionListener {
	/**
	 * Only the plugin is passed, not which step happened.
	 */
	public void actionPerformed(Plugin p);
}
