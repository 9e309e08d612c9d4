/* Stand-in for the IDE's resource model: a physical file over a workspace resource (an HFS file or a cached copy). */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.PlatformObject;

public class ZFile extends PlatformObject implements IPhysicalResource {

	private final IResource referent;
	private final long size;
	private final ResourcePublisher publisher = new ResourcePublisher();

	/** The size is the referent's when the file is made. */
	public ZFile(IResource referent) {
		this.referent = referent;
		this.size = referent.getLocation() == null ? 0 : referent.getLocation().toFile().length();
	}

	public IResource getReferent() {
		return referent;
	}

	public long getSize() {
		return size;
	}

	public boolean exists() {
		return referent.exists();
	}

	public String getName() {
		return referent.getName();
	}

	public String getResourceType() {
		return "FILE"; //$NON-NLS-1$
	}

	public ResourcePublisher getResourcePublisher() {
		return publisher;
	}

	public IPath getFullPath() {
		return referent.getFullPath();
	}

	/** A local file is on no z/OS system. */
	public IOSImage getSystem() {
		return null;
	}

	public IPhysicalContainer getParent() {
		return null;
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		try {
			referent.delete(force, monitor);
		} catch (CoreException e) {
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.eclipse", -1, e); //$NON-NLS-1$
		}
	}
}
