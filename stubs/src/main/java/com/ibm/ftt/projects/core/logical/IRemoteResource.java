/* Stand-in for the IDE's logical model: a logical resource over a remote one. */
package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.runtime.IPath;

public interface IRemoteResource {

	IPath getFullPath();

	IPhysicalResource getPhysicalResource();
}
