/* Stand-in for Remote System Explorer (not on Maven Central): a profile of connections. */
package org.eclipse.rse.core.model;

public interface ISystemProfile {

	IHost[] getHosts();
}
