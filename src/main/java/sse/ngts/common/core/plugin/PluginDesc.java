/*
 * A mutable bean filled through its setters and add methods. The runtimes and requires lists start
 * empty, and their getters return the live lists, so a caller that changes a returned list changes
 * this descriptor. Fields left unset stay null.
 */
package sse.ngts.common.core.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The description a plugin.xml gives of its plugin.
 */
public class PluginDesc {
	private String id;
	private String name;
	private String version;
	private String author;
	private String platform;
	/**
	 * Entries keep the order in which addPluginRuntime was called; the same holds for requires.
	 */
	private List<PluginRuntime> runtimes = new ArrayList<PluginRuntime>();
	private List<PluginRequire> requires = new ArrayList<PluginRequire>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void addPluginRuntime(PluginRuntime runtime) {
		runtimes.add(runtime);
	}

	public void addPluginRequire(PluginRequire require) {
		requires.add(require);
	}

	public List<PluginRuntime> getRuntimes() {
		return runtimes;
	}

	public List<PluginRequire> getRequires() {
		return requires;
	}
}
