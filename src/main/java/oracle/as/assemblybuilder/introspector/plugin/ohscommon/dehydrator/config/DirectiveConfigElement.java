/*
 * A directive name and the rest of its line as value; with non-null children it stands for a block
 * such as VirtualHost, whose value is the block argument, e.g. *:7777.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config;

import java.util.List;

public class DirectiveConfigElement extends ConfigElement {
	private String name;
	private String value;

	DirectiveConfigElement(String name, String value, ConfigElement parent, List<ConfigElement> children) {
		super(parent, children);
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
