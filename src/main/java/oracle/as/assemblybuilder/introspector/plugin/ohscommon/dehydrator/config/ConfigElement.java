package oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config;

import java.util.List;

public abstract class ConfigElement {
	private ConfigElement parent;
	private List<ConfigElement> children;

	ConfigElement(ConfigElement parent, List<ConfigElement> children) {
		this.parent = parent;
		this.children = children;
	}

	public ConfigElement getParent() {
		return parent;
	}

	/**
	 * Null for elements that hold no children, and for a file that could not be read.
	 */
	public List<ConfigElement> getChildren() {
		return children;
	}
}
