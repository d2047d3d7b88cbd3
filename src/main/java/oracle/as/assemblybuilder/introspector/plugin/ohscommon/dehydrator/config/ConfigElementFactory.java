/*
 * The one place outside this package that can build config elements, since every element
 * constructor is package-private. Each method passes its arguments straight to one constructor.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config;

import java.util.List;

/**
 * Child lists are kept as the same list object, so the caller may fill them after the call.
 */
public class ConfigElementFactory {
	/**
	 * children may be null, which is how a file that was not read appears in the tree.
	 */
	public FileConfigElement createFileConfigElement(String name, String processedName, ConfigElement parent, List<ConfigElement> children, Object unused) {
		return new FileConfigElement(name, processedName, parent, children);
	}

	public DirectiveConfigElement createDirectiveConfigElement(String name, String value, ConfigElement parent) {
		// Leaf directive with null children; the four-argument overload below is for block
		// directives that hold nested elements.
		return new DirectiveConfigElement(name, value, parent, null);
	}

	public DirectiveConfigElement createDirectiveConfigElement(String name, String value, ConfigElement parent, List<ConfigElement> children) {
		return new DirectiveConfigElement(name, value, parent, children);
	}

	public CommentConfigElement createCommentConfigElement(String text, ConfigElement parent) {
		return new CommentConfigElement(text, parent);
	}

	public IncludeConfigElement createIncludeConfigElement(FileConfigElement file, ConfigElement parent) {
		return new IncludeConfigElement(file, parent);
	}

	/**
	 * The multi-include's children are null; its matched files are reachable only through
	 * includes.
	 */
	public MultiFileIncludeConfigElement createMultiFileIncludeConfigElement(String pattern, ConfigElement parent, List<IncludeConfigElement> includes) {
		return new MultiFileIncludeConfigElement(pattern, parent, includes);
	}
}
