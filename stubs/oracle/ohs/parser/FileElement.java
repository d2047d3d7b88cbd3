// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

public abstract class FileElement {
}
