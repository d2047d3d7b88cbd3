/*
 * A configuration file as written in the config (name) and as resolved for reading
 * (processedName), with its parsed lines as children, or null children when it was not read.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config;

import java.util.List;

public class FileConfigElement extends ConfigElement {
	private String name;
	private String processedName;

	FileConfigElement(String name, String processedName, ConfigElement parent, List<ConfigElement> children) {
		super(parent, children);
		this.name = name;
		this.processedName = processedName;
	}

	public String getName() {
		return name;
	}

	public String getProcessedName() {
		return processedName;
	}
}
