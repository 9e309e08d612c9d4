/* Stand-in for the IDE's logical model: a logical resource over a remote one. */
package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.runtime.IPath;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IRemoteResource {

	IPath getFullPath();

	IPhysicalResource getPhysicalResource();
}
