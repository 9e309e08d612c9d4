/* Stand-in for the IDE's team integration: a proxy that manages nothing and leaves every operation to the IDE. */
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class DefaultTeamProxy implements ITeamProxy {

	public abstract String getProxyName();

	public ITeamResourceInfo getResourceInfo(Object resource) {
		return null;
	}

	public OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(OPERATION_NAME_ENUMERATION operation) {
		return OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
	}

	public String getBuilderName() {
		return null;
	}

	public String getTeamMetadataProperty(PROPERTY_KEY key, ITeamResourceInfo info, IProgressMonitor monitor) {
		return null;
	}

	public IPath[] extractDependencies(ITeamResourceInfo info) throws CoreException {
		return new IPath[0];
	}
}
