/*
 * Extends the parser's file-system handler so config paths may contain ${NAME} variables and may
 * be relative to a fixed config root. Most public entry points first strip surrounding quotes and
 * substitute known variables; exists, getFileList, isDirectory, readFile and getProcessedFileName
 * then prefix the config root when the path is missing as written but present under that root.
 * getFileList expands a directory or a wildcard in the last path element into file names.
 * Variables must be added before paths that use them are resolved.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.wrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.ohs.parser.FileSystemFileHandler;

public class EnhancedFileSystemHandler extends FileSystemFileHandler {
	private File configRoot;
	private Map<String, String> environment;

	public EnhancedFileSystemHandler(File configRoot) {
		super();
		this.environment = new HashMap<String, String>();
		this.configRoot = configRoot;
	}

	public void addEnvironemntVariable(String name, String value) {
		this.environment.put(name, value);
	}

	/**
	 * True only when the path is missing as given but exists under the config root; for a wildcard
	 * path only the directory part is tested. Example: "conf/ssl.conf" not found from the working
	 * directory but found as configRoot/conf/ssl.conf gives true.
	 */
	private boolean needToAddConfigRootToBeValid(String fileName) {
		String path = fileName;
		
		if (path == null) {
			return false;
		}
		else {
			boolean needsConfigRoot = false;

			if (isWildcardInclude(path)) {
				int idx = path.lastIndexOf(File.separator);
				if (idx >=0) {
					path = path.substring(0, idx);
				}
			}			
			boolean exists = super.exists(path);
			
			if (exists == false) {
				exists = super.exists(configRoot.getAbsolutePath() + File.separator + path);
				if (exists == true) {
					needsConfigRoot = true;
				}
			}
			return needsConfigRoot;
		}
	}
	
	public boolean exists(String fileName) {
		if (fileName == null) {
			return false;
		}
		else {
			String replacedFileName = doReplacements(fileName);
			// A true result already proves the file exists under the root, so no second check is
			// needed.
			if (needToAddConfigRootToBeValid(replacedFileName) == true) {
				return true;
			}
			else {
				return super.exists(replacedFileName);
			}
		}
	}
	
	/**
	 * Three cases: a directory lists every entry, a wildcard lists matching names in its
	 * directory, and a plain path gives itself if the file exists, else an empty list.
	 */
	public List<String> getFileList(String pattern) throws IOException {
		List<String> retVal = new ArrayList<String>();
		String replacedPattern = doReplacements(pattern);

		if (needToAddConfigRootToBeValid(replacedPattern) == true) {
			replacedPattern = configRoot.getAbsolutePath() + File.separator + replacedPattern;
		}
		
		if (isDirectory(replacedPattern)) {
			// Result names are built from the unreplaced pattern, less its quotes, so they keep their
			// variables and relative form and are resolved again when read.
			pattern = stripQuotes(pattern);
			if (!pattern.endsWith(File.separator)) {
				pattern = pattern + File.separator;
			}
			File dir = new File(replacedPattern);
			String files[] = dir.list();
			if (files != null) {
				for (String file : files) {
					retVal.add(pattern + file);
				}
			}
		}
		else {
			if (isWildcardInclude(replacedPattern)) {
				File directory = getWildcardDirectory(replacedPattern);
				WildcardFileFilter wildcardFileFilter = new WildcardFileFilter(getFileElementFromPath(replacedPattern));
				String files[] = directory.list(wildcardFileFilter);
				if (files != null) {
					for (String file : files) {
						// Names are prefixed with the directory part of the unreplaced pattern, as
						// in the directory branch.
						retVal.add(getWildcardDirectory(pattern) + File.separator + file);
					}
				}
			}
			else {
				File file = new File(replacedPattern);
				if (file.exists()) {
					retVal.add(pattern);
				}
			}
		}
		return retVal;
	}

	/**
	 * Only the text after the last separator is checked, so a name without a separator never
	 * counts as a wildcard.
	 */
	private boolean isWildcardInclude(String includeParameter) {
		int idx = includeParameter.lastIndexOf(File.separator);
		String lastPathElement = null;
		if (idx >=0) {
			lastPathElement = includeParameter.substring(idx + 1);
		}
		return (lastPathElement == null ? false : lastPathElement.contains("*"));
	}
	
	private File getWildcardDirectory(String includeParameter) {
		int idx = includeParameter.lastIndexOf(File.separator);
		return (idx == -1 ? null : new File(includeParameter.substring(0, idx)));
	}

	private String getFileElementFromPath(String includeParameter) {
		int idx = includeParameter.lastIndexOf(File.separator);
		return (idx == -1 ? null : includeParameter.substring(idx + 1));
	}

	private class WildcardFileFilter implements FilenameFilter {
		Pattern pattern;

		public WildcardFileFilter(String pattern) {
			this.pattern = convertToRegex(pattern);
		}

		/**
		 * Each "*" becomes ".*" and matches() must cover the whole name: "*.conf" becomes
		 * ".*.conf" and accepts "ssl.conf".
		 */
		private Pattern convertToRegex(String pattern) {
			if (pattern.contains("*")) {
				pattern = pattern.replaceAll("\\*", ".*");
			}
			return Pattern.compile(pattern);
		}

		public boolean accept(File dir, String name) {
			return pattern.matcher(name).matches();
		}
	}
	
	public boolean isDirectory(String fileName)
			throws IOException, FileNotFoundException {
		String replacedFileName = doReplacements(fileName);

		if (needToAddConfigRootToBeValid(replacedFileName) == true) {
			replacedFileName = configRoot.getAbsolutePath() + File.separator + replacedFileName;
		}
		
		return super.isDirectory(replacedFileName);
	}

	public InputStream readFile(String fileName) throws IOException, FileNotFoundException {
		String replacedFileName = doReplacements(fileName);

		if (needToAddConfigRootToBeValid(replacedFileName) == true) {
			replacedFileName = configRoot.getAbsolutePath() + File.separator + replacedFileName;
		}
		
		return super.readFile(replacedFileName);
	}
	
	/**
	 * Unlike the read paths, only quote stripping and variable substitution apply here; the config
	 * root is not prefixed.
	 */
	public PrintWriter writeFile(String fileName) throws IOException {
		String replacedFileName = doReplacements(fileName);
		
		return super.writeFile(replacedFileName);
	}

	public String getProcessedFileName(String rawFileName) {
		String replacedFileName = doReplacements(rawFileName);

		if (needToAddConfigRootToBeValid(replacedFileName) == true) {
			replacedFileName = configRoot.getAbsolutePath() + File.separator + replacedFileName;
		}

		return replacedFileName;
	}

	/**
	 * Scans left to right, replacing each ${NAME} with its registered value and leaving unknown
	 * names as ${NAME}. Example: with DOMAIN_ROOT set to "/d", "${DOMAIN_ROOT}/x" gives "/d/x". A
	 * "${" with no closing brace is copied as is and scanning continues after it.
	 */
	private String doReplacements(String fileName) {
		StringBuilder sb = new StringBuilder();
		String tmp = stripQuotes(fileName);

		for (int startIdxOfVariable = tmp.indexOf("${"); startIdxOfVariable >= 0; startIdxOfVariable = tmp.indexOf("${")) {
			sb.append(tmp.substring(0, startIdxOfVariable));
			tmp = tmp.substring(startIdxOfVariable + 2);
			int endIdxOfVariable = tmp.indexOf("}");
			if (endIdxOfVariable >= 0) {
				String varName = tmp.substring(0, endIdxOfVariable);
				if (environment.containsKey(varName)) {
					sb.append(environment.get(varName));
				}
				else {
					sb.append("${").append(varName).append("}");
				}
				// A closing brace at the very end leaves nothing to scan, so the remainder becomes
				// empty.
				if (endIdxOfVariable == tmp.length() - 1) {
					tmp = "";
				}
				else {
					tmp = tmp.substring(endIdxOfVariable + 1);
				}
			}
			else {
				sb.append("${");
			}
		}
		sb.append(tmp);
		return sb.toString();
	}
	
	/**
	 * Trims whitespace, then removes at most one leading and one trailing double quote.
	 */
	private String stripQuotes(String path) {
		path = path.trim();
	  int startIdx = 0;
	  int endIdx = path.length();
	
	  if (path.startsWith("\""))
	  {
	    startIdx++;
	  }
	  if (path.endsWith("\""))
	  {
	    endIdx--;
	  }
	  return path.substring(startIdx, endIdx);
	}
}
