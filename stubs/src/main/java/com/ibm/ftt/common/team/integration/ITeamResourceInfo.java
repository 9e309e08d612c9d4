/* Stand-in for the IDE's team integration: a team provider's view of one resource. */
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;

public interface ITeamResourceInfo {

	Object getResource();

	String getIdentifier();

	IPath getRemoteSandboxPath();

	IPath getLocalSandboxPath();

	String getLocalCodePage();
}
