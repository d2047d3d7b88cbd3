// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import oracle.ohs.DataSourceProvider;

public class FileSystemFileHandler {
	public boolean exists(String fileName) {
		return new File(fileName).exists();
	}

	public boolean isDirectory(String fileName) throws IOException, FileNotFoundException {
		return new File(fileName).isDirectory();
	}

	public InputStream readFile(String fileName) throws IOException, FileNotFoundException {
		return new FileInputStream(fileName);
	}

	public PrintWriter writeFile(String fileName) throws IOException {
		return new PrintWriter(new FileWriter(fileName));
	}

	/**
	 * The entries of a directory, else the name itself when it exists.
	 */
	public List<String> getFileList(String pattern) throws IOException {
		List<String> names = new ArrayList<String>();
		String[] entries = new File(pattern).list();
		if (entries != null) {
			for (String entry : entries) {
				names.add(pattern + File.separator + entry);
			}
		}
		else {
			if (exists(pattern)) {
				names.add(pattern);
			}
		}
		return names;
	}

	/**
	 * Relative names are left to the handler's own methods to resolve, so root is not used.
	 */
	public DataSourceProvider getDataSourceProvider(String root) {
		return new DataSourceProvider(this);
	}
}
