package sse.ngts.common.core.plugin;

/**
 * A require entry of plugin.xml: the id and version of a plugin that must be loaded first.
 */
public class PluginRequire {
	private String id;
	private String version;

	public PluginRequire(String id, String version) {
		this.id = id;
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Only the id, so a list of requires prints as its ids, for example [a, b].
	 */
	@Override
	public String toString() {
		return id;
	}
}
