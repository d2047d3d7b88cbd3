// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

public class CommentLine extends FileElement {
	private String lineContents;

	public CommentLine(String lineContents) {
		this.lineContents = lineContents;
	}

	public String getLineContents() {
		return lineContents;
	}
}
