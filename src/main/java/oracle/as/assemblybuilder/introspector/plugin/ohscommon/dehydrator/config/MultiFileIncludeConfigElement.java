/*
 * Holds an include whose pattern can match several files, keeping the pattern and one include
 * element per matched file.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config;

import java.util.List;

public class MultiFileIncludeConfigElement extends ConfigElement {
	private String pattern;
	private List<IncludeConfigElement> includes;

	MultiFileIncludeConfigElement(String pattern, ConfigElement parent, List<IncludeConfigElement> includes) {
		// The matched files are kept in includes rather than in children, so getChildren gives
		// null for this element.
		super(parent, null);
		this.pattern = pattern;
		this.includes = includes;
	}

	public String getPattern() {
		return pattern;
	}

	public List<IncludeConfigElement> getIncludes() {
		return includes;
	}
}
