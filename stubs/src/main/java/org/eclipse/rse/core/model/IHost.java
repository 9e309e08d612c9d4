/* Stand-in for Remote System Explorer (not on Maven Central): a connection to a system. */
package org.eclipse.rse.core.model;

public interface IHost {

	String getAliasName();
}
