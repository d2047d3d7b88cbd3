// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs;

import java.io.IOException;

import oracle.ohs.parser.FileSystemFileHandler;

/**
 * Opens sources through its handler, which also answers the parser's existence checks and listings.
 */
public class DataSourceProvider {
	private FileSystemFileHandler fileHandler;

	public DataSourceProvider(FileSystemFileHandler fileHandler) {
		this.fileHandler = fileHandler;
	}

	public FileSystemFileHandler getFileHandler() {
		return fileHandler;
	}

	public DataSource getDataSource(String name) throws IOException {
		return new DataSource(name, fileHandler.readFile(name));
	}
}
