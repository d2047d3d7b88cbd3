// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs;

import java.io.InputStream;

public class DataSource {
	private String name;
	private InputStream inputStream;

	public DataSource(String name, InputStream inputStream) {
		this.name = name;
		this.inputStream = inputStream;
	}

	public String getName() {
		return name;
	}

	public InputStream getInputStream() {
		return inputStream;
	}
}
