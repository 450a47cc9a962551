package sse.ngts.common.core.plugin;

/**
 * Told by PluginManager when a plugin image is loaded.
 */
public interface PluginImageActionListener {
	/**
	 * Only the image is passed, not which event happened.
	 */
	public void actionPerformed(PluginImage pi);
}
