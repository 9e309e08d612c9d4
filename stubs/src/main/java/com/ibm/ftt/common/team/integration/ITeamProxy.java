/* Stand-in for the IDE's team integration: what a team provider answers for its resources. */
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface ITeamProxy {

	enum OPERATION_NAME_ENUMERATION { BUILD, SYNTAX_CHECK, LOCAL_SYNTAX_CHECK }

	/** NONE: not supported; TEAM: the team provider does it; MODEL: the IDE does it itself. */
	enum OPERATION_SUPPORT_TYPE_ENUMERATION { NONE, TEAM, MODEL }

	enum PROPERTY_KEY { IDENTIFIER, REMOTE_PATH }

	ITeamResourceInfo getResourceInfo(Object resource);

	OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(OPERATION_NAME_ENUMERATION operation);

	String getBuilderName();

	String getTeamMetadataProperty(PROPERTY_KEY key, ITeamResourceInfo info, IProgressMonitor monitor);

	IPath[] extractDependencies(ITeamResourceInfo info) throws CoreException;
}
