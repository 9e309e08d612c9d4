/* Stand-in for the IDE's team integration: what a team provider calls on the model. */
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.CoreException;

public interface IModelProxy {

	void setRepositoryId(String id);

	String getRepositoryId();

	IModelResourceInfo[] getProjects();

	IModelResourceInfo getResourceInfo(Object object);

	IModelResourceInfo[] getSharedChildren(IModelResourceInfo resourceInfo);

	void shareResource(IModelResourceInfo resourceInfo, ITeamResourceInfo teamResourceInfo, boolean copy) throws CoreException;

	void registerResource(IModelResourceInfo resourceInfo, ITeamResourceInfo teamResourceInfo) throws CoreException;

	IModelResourceInfo loadResource(IModelResourceInfo resourceInfo, ITeamResourceInfo teamResourceInfo) throws CoreException;

	void disconnectResource(IModelResourceInfo resourceInfo) throws CoreException;

	void refreshResource(IModelResourceInfo resourceInfo) throws CoreException;

	void updateCodePages(IModelResourceInfo resourceInfo);
}
