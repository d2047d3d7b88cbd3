package oracle.as.assemblybuilder.introspector.plugin.ohscommon.exception;

/**
 * The message is the error code, e.g. OHS-4705.
 */
public class OHSIntrospectorException extends Exception {
	public OHSIntrospectorException(String code, Throwable cause) {
		super(code, cause);
	}
}
