/* Stand-in for the IDE's team integration: how the IDE asks which team provider holds a resource. */
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

public interface ITeamRepositoryResolver {

	IPath[] extractDependencies(Object resource);

	Object getSharedResource(Object resource);

	boolean isShared(Object resource);

	ITeamProxy[] getTeamProxies(Object obj);

	ITeamProxy getTeamProxy(Object obj);

	ITeamProxy[] getTeamProxiesFromSelection(IStructuredSelection selection);

	String getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY key, Object obj, IProgressMonitor monitor);
}
