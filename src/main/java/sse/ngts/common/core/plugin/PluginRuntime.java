package sse.ngts.common.core.plugin;

/**
 * A runtime entry of plugin.xml: a path relative to the plugin's directory.
 */
public class PluginRuntime {
	private String path;

	public PluginRuntime(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/**
	 * The bare path, so a runtime list prints as its paths.
	 */
	@Override
	public String toString() {
		return path;
	}
}
