/*
 * One include line; the included file is held in its own field while the element's children stay
 * null.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config;

public class IncludeConfigElement extends ConfigElement {
	private FileConfigElement file;

	IncludeConfigElement(FileConfigElement file, ConfigElement parent) {
		super(parent, null);
		this.file = file;
	}

	public FileConfigElement getFile() {
		return file;
	}
}
