/*
 * Tests the file handler over a temporary tree root/conf.d holding a.conf with one line, an empty
 * b.conf and notes.txt, with DOMAIN_ROOT set to the temporary folder. The tests cover name
 * processing (quotes, variables, fallback to the config root), existence checks and reading,
 * listing of directories, single files and wildcards, and writing through a variable.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnhancedFileSystemHandlerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File configRoot;
	private EnhancedFileSystemHandler handler;

	@Before
	public void setUp() throws Exception {
		// newFolder creates root/conf.d, and its parent root becomes the handler's config root.
		configRoot = folder.newFolder("root", "conf.d").getParentFile();
		Files.write(new File(configRoot, "conf.d/a.conf").toPath(), "Listen 80\n".getBytes());
		folder.newFile("root/conf.d/b.conf");
		folder.newFile("root/conf.d/notes.txt");
		handler = new EnhancedFileSystemHandler(configRoot);
		// DOMAIN_ROOT is the folder that contains root, so ${DOMAIN_ROOT}/root names the config
		// root.
		handler.addEnvironemntVariable("DOMAIN_ROOT", folder.getRoot().getPath());
	}

	@Test
	public void substitutesVariablesAndFallsBackToTheConfigRoot() throws Exception {
		String file = configRoot.getAbsolutePath() + "/conf.d/a.conf";
		// The leading space and surrounding quotes are dropped and the variable is replaced,
		// giving the absolute path of a.conf.
		assertEquals(file, handler.getProcessedFileName(" \"${DOMAIN_ROOT}/root/conf.d/a.conf\""));
		// An unknown variable, or one missing its closing brace, is left as written rather than
		// causing a failure.
		assertEquals("${OTHER}/a.conf", handler.getProcessedFileName("${OTHER}/a.conf"));
		assertEquals("${DOMAIN_ROOT/a.conf", handler.getProcessedFileName("${DOMAIN_ROOT/a.conf"));
		// A name relative to the config root resolves to the same absolute path, and exists and
		// readFile accept such names too.
		assertEquals(file, handler.getProcessedFileName("conf.d/a.conf"));
		assertTrue(handler.exists("conf.d/a.conf"));
		assertFalse(handler.exists("conf.d/c.conf"));
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(handler.readFile("conf.d/a.conf")))) {
			assertEquals("Listen 80", reader.readLine());
		}
	}

	@Test
	public void listsFilesInTheFormTheyWereAskedFor() throws Exception {
		// Listing a directory, quoted or not, returns every entry whatever its extension, each
		// joined to the name as it was given.
		assertEquals(new HashSet<String>(Arrays.asList("conf.d/a.conf", "conf.d/b.conf", "conf.d/notes.txt")), new HashSet<String>(handler.getFileList("conf.d")));
		assertEquals(new HashSet<String>(Arrays.asList("conf.d/a.conf", "conf.d/b.conf", "conf.d/notes.txt")), new HashSet<String>(handler.getFileList("\"conf.d\"")));
		// A name that is a plain file lists as itself.
		assertEquals(Arrays.asList("conf.d/a.conf"), handler.getFileList("conf.d/a.conf"));
		// A wildcard keeps the variable form of the pattern in its results and matches only
		// *.conf, so notes.txt is left out.
		assertEquals(new HashSet<String>(Arrays.asList("${DOMAIN_ROOT}/root/conf.d/a.conf", "${DOMAIN_ROOT}/root/conf.d/b.conf")), new HashSet<String>(handler.getFileList("${DOMAIN_ROOT}/root/conf.d/*.conf")));
	}

	@Test
	public void writesThroughVariables() throws Exception {
		// The variable is expanded for writing as well, so the file lands in the temporary folder
		// itself.
		PrintWriter writer = handler.writeFile("${DOMAIN_ROOT}/out.conf");
		writer.println("Listen 80");
		writer.close();
		assertEquals(Arrays.asList("Listen 80"), Files.readAllLines(new File(folder.getRoot(), "out.conf").toPath()));
	}
}
