// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

public class IncludedFile extends FileElement {
	private String includedFilename;
	private ConfigTree includedContents;

	public IncludedFile(String includedFilename, ConfigTree includedContents) {
		this.includedFilename = includedFilename;
		this.includedContents = includedContents;
	}

	public String getIncludedFilename() {
		return includedFilename;
	}

	/**
	 * Null when the file was not parsed.
	 */
	public ConfigTree getIncludedContents() {
		return includedContents;
	}
}
