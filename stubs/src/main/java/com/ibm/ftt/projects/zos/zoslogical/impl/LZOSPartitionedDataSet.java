/* Stand-in for the IDE's logical model: a logical data set whose members are those on the host. */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;

import org.eclipse.core.runtime.IAdaptable;

public class LZOSPartitionedDataSet extends LogicalResource implements ILogicalContainer, IRemoteResource {

	private final IZOSDataSet dataSet;

	LZOSPartitionedDataSet(LogicalResource parent, IZOSDataSet dataSet) {
		super(parent, dataSet.getName(), "LOGICAL_PARTITIONED_DATASET"); //$NON-NLS-1$
		this.dataSet = dataSet;
	}

	public IPhysicalResource getPhysicalResource() {
		return dataSet;
	}

	/** The logical members of the members now on the host. */
	public IAdaptable[] members() {
		IAdaptable[] members = ((ZOSPartitionedDataSet) dataSet).members();
		IAdaptable[] logicalMembers = new IAdaptable[members.length];
		for (int i = 0; i < members.length; i++) {
			try {
				logicalMembers[i] = LZOSResourceFactory.INSTANCE.getResource(this, (IPhysicalResource) members[i]);
			} catch (OperationFailedException e) {
				// a member of a data set is always a member
			}
		}
		return logicalMembers;
	}
}
