// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

import java.util.LinkedList;

public class MultiFileInclude extends FileElement {
	private String includePattern;
	private LinkedList<IncludedFile> includedFiles;

	public MultiFileInclude(String includePattern, LinkedList<IncludedFile> includedFiles) {
		this.includePattern = includePattern;
		this.includedFiles = includedFiles;
	}

	public String getIncludePattern() {
		return includePattern;
	}

	public LinkedList<IncludedFile> getIncludedFileContents() {
		return includedFiles;
	}
}
