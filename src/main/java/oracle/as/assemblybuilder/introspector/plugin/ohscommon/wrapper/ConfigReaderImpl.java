/*
 * Turns a parsed OHS configuration into a tree of ConfigElement objects built by the supplied
 * factory. init must run first: it stores the context and factory and sets up a file handler
 * rooted at the component's config directory, with ${DOMAIN_ROOT}, ${COMPONENT_TYPE} and
 * ${COMPONENT_NAME} registered for path substitution. readConfig parses the derived httpd.conf and
 * hands the tree to wrapFile. From there wrapFile, makeBabies, transformFileElement, wrapContainer
 * and the include handlers call each other recursively, walking containers and included files
 * depth-first and keeping source order among siblings.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.wrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.ApplianceContextImpl;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.ConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.ConfigElementFactory;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.DirectiveConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.FileConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.IncludeConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.reader.ConfigReader;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.exception.OHSIntrospectorException;
import oracle.ohs.DataSourceProvider;
import oracle.ohs.parser.CommentLine;
import oracle.ohs.parser.ConfigTree;
import oracle.ohs.parser.Container;
import oracle.ohs.parser.DirectiveLine;
import oracle.ohs.parser.FileElement;
import oracle.ohs.parser.IncludedFile;
import oracle.ohs.parser.MultiFileInclude;
import oracle.ohs.parser.ParserException;

public class ConfigReaderImpl implements ConfigReader {
	private ApplianceContextImpl context;
	private ConfigElementFactory factory;
	private EnhancedFileSystemHandler fileHandler;

	/**
	 * Rejects null arguments before any field is set, so a failed call leaves the reader
	 * uninitialised; readConfig needs the fields set here.
	 */
	public void init(ApplianceContextImpl context, ConfigElementFactory factory) {
		if (context == null || factory == null) {
			throw new IllegalArgumentException("arguments can't be null");
		}
		else {
			this.context = context;
			this.factory = factory;

			// The component's config directory, used by the handler to resolve paths that do not
			// exist as written.
			File rootConfigDirectory = new File (this.context.getDomainRoot() + "/config/fmwconfig/components/OHS/" + this.context.getOhsComponentName());
			this.fileHandler = new EnhancedFileSystemHandler(rootConfigDirectory);
			this.fileHandler.addEnvironemntVariable("DOMAIN_ROOT", this.context.getDomainRoot());
			this.fileHandler.addEnvironemntVariable("COMPONENT_TYPE", "OHS");
			this.fileHandler.addEnvironemntVariable("COMPONENT_NAME", this.context.getOhsComponentName());							
		}
	}

	public FileConfigElement readConfig() throws FileNotFoundException, IOException, OHSIntrospectorException {
		try {
			// The existence check goes through the handler, so a relative or ${...} path is
			// resolved just as it will be when read.
			if (fileHandler.exists(context.getDerivedHttpdConfPath()) == false) {
				throw new FileNotFoundException(context.getDerivedHttpdConfPath());
			}
			else {
		    	DataSourceProvider dsp = fileHandler.getDataSourceProvider(context.getDomainRoot() + "/config/fmwconfig/components/OHS/" + context.getOhsComponentName());
		    	ConfigTree httpdConfTree = new ConfigTree(dsp.getDataSource(context.getDerivedHttpdConfPath()), dsp);
		    	// Parse problems surface as ParserException and are reported below under one
		    	// introspector error code.
		    	httpdConfTree.parse(true);
		    	// The main file has no parent element, so its wrapper is the root of the returned
		    	// tree.
		    	return wrapFile(null, httpdConfTree);
			}
		}
		catch (ParserException pe) {
			throw new OHSIntrospectorException("OHS-4705", pe);
		}
	}

	/**
	 * Returns null when the tree or its global container is missing; otherwise the file element is
	 * created with an empty child list that makeBabies then fills, so each child can be given the
	 * file element as its parent.
	 */
	private FileConfigElement wrapFile(ConfigElement parent, ConfigTree tree) {
		FileConfigElement file = null;
		List<ConfigElement> womb = null;
		
		if (tree != null && tree.getGlobalContainer() != null) {
			womb = new ArrayList<ConfigElement>();

			file = factory.createFileConfigElement(tree.getRootfile(), fileHandler.getProcessedFileName(tree.getRootfile()), parent, womb, null);
			makeBabies(file, womb, tree.getGlobalContainer().getAllElements());
		}
		return file;
	}

	/**
	 * Same pattern as wrapFile: the element exists before its children so they can point to it,
	 * and the list passed in is filled afterwards.
	 */
	private DirectiveConfigElement wrapContainer(Container container, ConfigElement parent) {
		List<ConfigElement> womb = new ArrayList<ConfigElement>();

		DirectiveConfigElement directive = factory.createDirectiveConfigElement(container.getContainerName(), container.getContainerValue(), parent, womb);
		makeBabies(directive, womb, container.getAllElements());
		return directive;
	}

	/**
	 * Adds one converted element per parsed element in order; elements that transformFileElement
	 * maps to null are skipped.
	 */
	private void makeBabies (ConfigElement parent, List<ConfigElement> womb, LinkedList<FileElement> elements) {
		for (FileElement element : elements) {
			ConfigElement configElement = transformFileElement(element, parent);
			if (configElement != null) {
				womb.add(configElement);
			}
		}
	}

	/**
	 * Dispatches on the parsed element's runtime type; a type none of the branches handles leaves
	 * the result null, so makeBabies drops it.
	 */
	private ConfigElement transformFileElement(FileElement fileElement, ConfigElement parent) {

		ConfigElement configElement = null;
		try {
			if (fileElement instanceof DirectiveLine) {
				DirectiveLine directiveLine = (DirectiveLine) fileElement;
				configElement = factory.createDirectiveConfigElement(directiveLine.getDirectiveName(), directiveLine.getDirectiveValue(), parent);
			}
			else {
				if (fileElement instanceof CommentLine) {
					CommentLine commentLine = (CommentLine) fileElement;
					configElement = factory.createCommentConfigElement(commentLine.getLineContents(), parent);
				}
				else {
					if (fileElement instanceof IncludedFile) {
						configElement = processIncludeFile(parent, (IncludedFile) fileElement);
					}
					else {
						if (fileElement instanceof MultiFileInclude) {
							configElement = processMultiFileInclude(parent, (MultiFileInclude) fileElement);
						}
						else {
							if (fileElement instanceof Container) {
								Container container = (Container) fileElement;
								configElement = wrapContainer(container, parent);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			// A failing element is reported, not left out of the tree with its whole subtree.
			throw new IllegalStateException("Could not convert a config element", e);
		}
		return configElement;
	}

	/**
	 * With parsed contents, the included file is wrapped recursively under the same parent as the
	 * include element.
	 */
	private ConfigElement processIncludeFile(ConfigElement parent, IncludedFile includedFile) {
		IncludeConfigElement element = null;
		
		if (includedFile.getIncludedContents() != null && includedFile.getIncludedContents().getGlobalContainer() != null) {
			FileConfigElement includeFile = wrapFile(parent, includedFile.getIncludedContents());
			element = factory.createIncludeConfigElement(includeFile, parent);
		}
		else {
			// Without parsed contents the include is still recorded, as a file element with a
			// resolved name but no child list.
			element = factory.createIncludeConfigElement(factory.createFileConfigElement(includedFile.getIncludedFilename(), fileHandler.getProcessedFileName(includedFile.getIncludedFilename()), parent, null, null), parent);
		}
		return element;
	}

	/**
	 * Each file matched by the pattern becomes its own include element, and all of them are
	 * grouped under one element that keeps the original pattern.
	 */
	private ConfigElement processMultiFileInclude(ConfigElement parent, MultiFileInclude multiFileInclude) {
		LinkedList<IncludedFile> includedFiles = multiFileInclude.getIncludedFileContents();
		List<IncludeConfigElement> children = new ArrayList<IncludeConfigElement>();
		IncludeConfigElement child = null;
		
		for (IncludedFile includedFile : includedFiles) {
			FileConfigElement includeFile = wrapFile(parent, includedFile.getIncludedContents());
			child = factory.createIncludeConfigElement(includeFile, parent);
			children.add(child);
		}
		return factory.createMultiFileIncludeConfigElement(multiFileInclude.getIncludePattern(), parent, children);
	}
}
