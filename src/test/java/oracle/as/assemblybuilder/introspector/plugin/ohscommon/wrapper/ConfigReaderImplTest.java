/*
 * Tests the reader in two ways: one reads the sample domain under example/domain and checks the
 * element tree, the other checks the null-argument, missing-file and parse failures. The helper
 * read builds a reader for component ohs1 under a given domain root, calling init before
 * readConfig. The sample paths are relative to the working directory, so the first test only finds
 * its files when run from the project root.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.ApplianceContextImpl;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.CommentConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.ConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.ConfigElementFactory;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.DirectiveConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.FileConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.IncludeConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator.config.MultiFileIncludeConfigElement;
import oracle.as.assemblybuilder.introspector.plugin.ohscommon.exception.OHSIntrospectorException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigReaderImplTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FileConfigElement read(String domainRoot) throws Exception {
		ConfigReaderImpl reader = new ConfigReaderImpl();
		reader.init(new ApplianceContextImpl(domainRoot, "ohs1"), new ConfigElementFactory());
		return reader.readConfig();
	}

	@Test
	public void readsTheSampleComponentWithItsIncludes() throws Exception {
		// Expected absolute form of the config root, since the reader resolves plain relative
		// includes against it.
		String configRoot = new File("example/domain/config/fmwconfig/components/OHS/ohs1").getAbsolutePath();
		List<ConfigElement> children = read("example/domain").getChildren();

		// Positions follow the order of elements in the sample httpd.conf, so adding a line there
		// shifts every index checked below.
		assertEquals("# Sample component configuration", ((CommentConfigElement) children.get(0)).getText());
		DirectiveConfigElement listen = (DirectiveConfigElement) children.get(2);
		assertEquals("Listen 7777", listen.getName() + " " + listen.getValue());
		DirectiveConfigElement virtualHost = (DirectiveConfigElement) children.get(3);
		assertEquals("*:7777", virtualHost.getValue());
		// A block directive keeps its nested lines as children, each pointing back to the block as
		// parent; here the Directory block is the second child of VirtualHost and starts with
		// Require.
		DirectiveConfigElement directory = (DirectiveConfigElement) virtualHost.getChildren().get(1);
		assertSame(virtualHost, directory.getParent());
		assertEquals("Require", ((DirectiveConfigElement) directory.getChildren().get(0)).getName());

		// A plain relative include is resolved to an absolute path under the config root, and its
		// file is parsed: its first directive has value 7779.
		FileConfigElement relative = ((IncludeConfigElement) children.get(4)).getFile();
		assertEquals(configRoot + "/admin.conf", relative.getProcessedName());
		assertEquals("7779", ((DirectiveConfigElement) relative.getChildren().get(0)).getValue());
		// Unlike the include above, this processed name stays relative, built from the domain root
		// exactly as it was passed to read.
		FileConfigElement withVariables = ((IncludeConfigElement) children.get(5)).getFile();
		assertEquals("example/domain/config/fmwconfig/components/OHS/ohs1/ssl.conf", withVariables.getProcessedName());
		assertEquals(2, withVariables.getChildren().size());

		MultiFileIncludeConfigElement wildcard = (MultiFileIncludeConfigElement) children.get(6);
		assertEquals("moduleconf/*.conf", wildcard.getPattern());
		// Compared as a set so the test does not depend on the order in which the matches come
		// back.
		Set<String> processedNames = new HashSet<String>();
		for (IncludeConfigElement include : wildcard.getIncludes()) {
			processedNames.add(include.getFile().getProcessedName());
			assertEquals(1, include.getFile().getChildren().size());
		}
		assertEquals(new HashSet<String>(Arrays.asList(configRoot + "/moduleconf/alias.conf", configRoot + "/moduleconf/mime.conf")), processedNames);

		// An include of a file that does not exist still yields an element, keeping the name as
		// written and holding null children instead of raising an error.
		FileConfigElement missing = ((IncludeConfigElement) children.get(7)).getFile();
		assertEquals("missing.conf", missing.getName());
		assertNull(missing.getChildren());
	}

	@Test
	public void reportsNullArgumentsMissingAndUnparsableConfig() throws Exception {
		// init rejects a null context at once, before any file is touched.
		assertThrows(IllegalArgumentException.class, () -> new ConfigReaderImpl().init(null, new ConfigElementFactory()));
		String domainRoot = folder.getRoot().getPath();
		// The empty temporary folder has no httpd.conf for ohs1, so reading fails with
		// FileNotFoundException rather than returning an empty tree.
		assertThrows(FileNotFoundException.class, () -> read(domainRoot));

		File httpdConf = new File(domainRoot, "config/fmwconfig/components/OHS/ohs1/httpd.conf");
		httpdConf.getParentFile().mkdirs();
		// A VirtualHost block that is never closed makes parsing fail, and the reader reports it
		// as OHSIntrospectorException whose message is the code OHS-4705.
		Files.write(httpdConf.toPath(), "<VirtualHost *:80>\nListen 80\n".getBytes());
		assertEquals("OHS-4705", assertThrows(OHSIntrospectorException.class, () -> read(domainRoot)).getMessage());
	}
}
