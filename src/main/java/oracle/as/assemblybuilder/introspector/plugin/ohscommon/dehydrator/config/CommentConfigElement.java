/*
 * A comment line kept as its text; it is a leaf, built with null children.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config;

public class CommentConfigElement extends ConfigElement {
	private String text;

	CommentConfigElement(String text, ConfigElement parent) {
		super(parent, null);
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
