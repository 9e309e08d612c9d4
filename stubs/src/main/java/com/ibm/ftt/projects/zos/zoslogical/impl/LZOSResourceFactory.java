/* Stand-in for the IDE's logical model: the "zos" factory of logical resources over host resources. */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

public class LZOSResourceFactory implements IAbstractResourceFactory {

	public static final LZOSResourceFactory INSTANCE = new LZOSResourceFactory();

	/**
	 * The container's logical resource over the physical one, added to the container when it has none yet.
	 */
	public IAbstractResource getResource(IContainer container, IPhysicalResource resource) throws OperationFailedException {
		if (!(container instanceof LogicalResource)) {
			throw new OperationFailedException(container + " is not a logical container", "com.ibm.ftt.projects.zos", -1, null); //$NON-NLS-1$ //$NON-NLS-2$
		}
		LogicalResource parent = (LogicalResource) container;
		for (LogicalResource child : parent.children) {
			if (resource.equals(child.getPhysicalResource())) {
				return child;
			}
		}
		if (resource instanceof IZOSDataSetMember) {
			return new LZOSDataSetMember(parent, (IZOSDataSetMember) resource);
		}
		if (resource instanceof IZOSDataSet) {
			return new LZOSPartitionedDataSet(parent, (IZOSDataSet) resource);
		}
		throw new OperationFailedException(resource + " is not a z/OS data set or member", "com.ibm.ftt.projects.zos", -1, null); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
