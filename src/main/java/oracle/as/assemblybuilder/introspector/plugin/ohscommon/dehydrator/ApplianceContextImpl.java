/*
 * Holds the domain root and component name given to the reader and derives the component's
 * httpd.conf path from them by plain string joining.
 */
package oracle.as.assemblybuilder.introspector.plugin.ohscommon.dehydrator;

public class ApplianceContextImpl {
	private String domainRoot;
	private String ohsComponentName;

	public ApplianceContextImpl(String domainRoot, String ohsComponentName) {
		this.domainRoot = domainRoot;
		this.ohsComponentName = ohsComponentName;
	}

	public String getDomainRoot() {
		return domainRoot;
	}

	public String getOhsComponentName() {
		return ohsComponentName;
	}

	/**
	 * httpd.conf in the component's config root, <domain root>/config/fmwconfig/components/OHS/<component name>.
	 */
	public String getDerivedHttpdConfPath() {
		// No normalization: root "example/domain" and component "ohs1" give
		// example/domain/config/fmwconfig/components/OHS/ohs1/httpd.conf, still relative.
		return domainRoot + "/config/fmwconfig/components/OHS/" + ohsComponentName + "/httpd.conf";
	}
}
