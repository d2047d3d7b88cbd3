/*
 * Builds a reader for the component named by the two arguments, reads its configuration into a
 * tree of config elements and prints that tree depth-first to standard output. main hands the
 * context and factory to the reader with init before it calls readConfig. print recurses with two
 * more spaces of indent per level, so included files appear nested under their include line. A
 * file whose children are null is marked as not read instead of being skipped.
 */
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.ApplianceContextImpl;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.CommentConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.ConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.ConfigElementFactory;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.DirectiveConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.FileConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.IncludeConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.MultiFileIncludeConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.wrapper.ConfigReaderImpl;

/**
 * Reads a component's configuration and prints its tree, one element per line.
 * Usage: java -cp target/classes example/ReadConfig.java <domain root> <component name>
 */
public class ReadConfig {
	public static void main(String[] args) throws Exception {
		ConfigReaderImpl reader = new ConfigReaderImpl();
		// args[0] is the domain root and args[1] the component name; with fewer than two arguments
		// the array access throws before any file is read, and reading errors propagate out of
		// main.
		reader.init(new ApplianceContextImpl(args[0], args[1]), new ConfigElementFactory());
		print(reader.readConfig(), "");
	}

	private static void print(ConfigElement element, String indent) {
		if (element instanceof FileConfigElement) {
			FileConfigElement file = (FileConfigElement) element;
			// Null children mark a file the reader did not read, such as an include of a missing
			// file, which prints as "file missing.conf -> <processed name> (not read)".
			System.out.println(indent + "file " + file.getName() + " -> " + file.getProcessedName() + (file.getChildren() == null ? " (not read)" : ""));
		}
		else if (element instanceof DirectiveConfigElement) {
			DirectiveConfigElement directive = (DirectiveConfigElement) element;
			System.out.println(indent + directive.getName() + " " + directive.getValue());
		}
		else if (element instanceof CommentConfigElement) {
			System.out.println(indent + ((CommentConfigElement) element).getText());
		}
		else if (element instanceof IncludeConfigElement) {
			// Include elements keep their file in a separate field while their own children are
			// null, so this branch must recurse itself or the included file would never print.
			FileConfigElement file = ((IncludeConfigElement) element).getFile();
			System.out.println(indent + "include" + (file == null ? " (no file)" : ""));
			if (file != null) {
				print(file, indent + "  ");
			}
		}
		else if (element instanceof MultiFileIncludeConfigElement) {
			MultiFileIncludeConfigElement multiInclude = (MultiFileIncludeConfigElement) element;
			System.out.println(indent + "include " + multiInclude.getPattern());
			// Each include prints through the include branch at two more spaces, and its file then
			// prints two spaces deeper still.
			for (IncludeConfigElement include : multiInclude.getIncludes()) {
				print(include, indent + "  ");
			}
		}
		// Runs for every element after its type branch, so a file's or block directive's own line
		// prints before its nested lines.
		if (element.getChildren() != null) {
			for (ConfigElement child : element.getChildren()) {
				print(child, indent + "  ");
			}
		}
	}
}
