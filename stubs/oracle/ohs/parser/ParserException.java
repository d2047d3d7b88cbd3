// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

public class ParserException extends Exception {
	public ParserException(String message) {
		super(message);
	}
}
