// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;

import oracle.ohs.DataSource;
import oracle.ohs.DataSourceProvider;

public class ConfigTree {
	private DataSource source;
	private DataSourceProvider provider;
	private Container globalContainer;

	public ConfigTree(DataSource source, DataSourceProvider provider) {
		this.source = source;
		this.provider = provider;
	}

	public String getRootfile() {
		return source.getName();
	}

	/**
	 * Null until parsed.
	 */
	public Container getGlobalContainer() {
		return globalContainer;
	}

	/**
	 * Reads the source line by line. With parseIncludes, each included file that exists is parsed
	 * into its own tree.
	 */
	public void parse(boolean parseIncludes) throws IOException, ParserException {
		LinkedList<Container> open = new LinkedList<Container>();
		open.push(new Container(null, null));
		BufferedReader reader = new BufferedReader(new InputStreamReader(source.getInputStream()));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				LinkedList<FileElement> elements = open.peek().getAllElements();
				if (line.length() == 0) {
					continue;
				}
				else if (line.startsWith("#")) {
					elements.add(new CommentLine(line));
				}
				else if (line.startsWith("</")) {
					if (open.size() == 1 || !open.peek().getContainerName().equalsIgnoreCase(tagContents(line.substring(2)))) {
						throw new ParserException(getRootfile() + ": " + line + " closes no open container");
					}
					open.pop();
				}
				else if (line.startsWith("<")) {
					String[] words = split(tagContents(line.substring(1)));
					Container container = new Container(words[0], words[1]);
					elements.add(container);
					open.push(container);
				}
				else {
					String[] words = split(line);
					if (words[0].equalsIgnoreCase("Include") || words[0].equalsIgnoreCase("IncludeOptional")) {
						elements.add(include(words[1], parseIncludes));
					}
					else {
						elements.add(new DirectiveLine(words[0], words[1]));
					}
				}
			}
		}
		finally {
			reader.close();
		}
		if (open.size() > 1) {
			throw new ParserException(getRootfile() + ": <" + open.peek().getContainerName() + "> is not closed");
		}
		globalContainer = open.peek();
	}

	private String tagContents(String text) {
		return (text.endsWith(">") ? text.substring(0, text.length() - 1) : text).trim();
	}

	/**
	 * The first word, and the rest of the line ("" when there is none).
	 */
	private String[] split(String line) {
		String[] words = line.split("\\s+", 2);
		return new String[] { words[0], words.length > 1 ? words[1] : "" };
	}

	private FileElement include(String pattern, boolean parseIncludes) throws IOException, ParserException {
		FileSystemFileHandler fileHandler = provider.getFileHandler();
		if (pattern.substring(pattern.lastIndexOf(File.separator) + 1).contains("*") || fileHandler.isDirectory(pattern)) {
			LinkedList<IncludedFile> includedFiles = new LinkedList<IncludedFile>();
			for (String name : fileHandler.getFileList(pattern)) {
				includedFiles.add(includedFile(name, parseIncludes));
			}
			return new MultiFileInclude(pattern, includedFiles);
		}
		else {
			return includedFile(pattern, parseIncludes);
		}
	}

	private IncludedFile includedFile(String name, boolean parseIncludes) throws IOException, ParserException {
		ConfigTree contents = null;
		if (parseIncludes && provider.getFileHandler().exists(name)) {
			contents = new ConfigTree(provider.getDataSource(name), provider);
			contents.parse(parseIncludes);
		}
		return new IncludedFile(name, contents);
	}
}
