// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

public class DirectiveLine extends FileElement {
	private String directiveName;
	private String directiveValue;

	public DirectiveLine(String directiveName, String directiveValue) {
		this.directiveName = directiveName;
		this.directiveValue = directiveValue;
	}

	public String getDirectiveName() {
		return directiveName;
	}

	public String getDirectiveValue() {
		return directiveValue;
	}
}
