// Stand-in for the web server's config parser library, which no registry serves.
package oracle.ohs.parser;

import java.util.LinkedList;

public class Container extends FileElement {
	private String containerName;
	private String containerValue;
	private LinkedList<FileElement> elements = new LinkedList<FileElement>();

	public Container(String containerName, String containerValue) {
		this.containerName = containerName;
		this.containerValue = containerValue;
	}

	public String getContainerName() {
		return containerName;
	}

	public String getContainerValue() {
		return containerValue;
	}

	public LinkedList<FileElement> getAllElements() {
		return elements;
	}
}
