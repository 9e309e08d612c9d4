/* Stand-in for the IDE's resource model: a resource on a system. */
package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IPhysicalResource extends IAbstractResource {

	IPath getFullPath();

	IOSImage getSystem();

	IPhysicalContainer getParent();

	void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException;
}
