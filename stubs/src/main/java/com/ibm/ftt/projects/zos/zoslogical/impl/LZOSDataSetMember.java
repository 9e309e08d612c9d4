/* Stand-in for the IDE's logical model: a logical member over a member on the host. */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.ISelectableResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

public class LZOSDataSetMember extends LogicalResource implements ILZOSResource, IRemoteResource, ISelectableResource {

	private final IZOSDataSetMember member;

	LZOSDataSetMember(LogicalResource parent, IZOSDataSetMember member) {
		super(parent, member.getName(), "LOGICAL_DATASET_MEMBER"); //$NON-NLS-1$
		this.member = member;
	}

	public IPhysicalResource getPhysicalResource() {
		return member;
	}

	public IMVSFileMapping getMVSFileMapping() {
		return member.getMVSFileMapping();
	}

	public void setMVSFileMappingOverride(IMVSFileMapping mapping) {
		member.setMVSFileMappingOverride(mapping);
	}
}
