/* Stand-in for the z/OS host: a data set or member held in memory. */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.ResourcePublisher;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

public abstract class ZOSResource extends PlatformObject implements IZOSResource {

	private final ZOSSystemImage system;
	private final ZOSPartitionedDataSet parent;
	private final String name;
	private final String type;
	private final ResourcePublisher publisher = new ResourcePublisher();

	ZOSResource(ZOSSystemImage system, ZOSPartitionedDataSet parent, String name, String type) {
		this.system = system;
		this.parent = parent;
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getResourceType() {
		return type;
	}

	public ResourcePublisher getResourcePublisher() {
		return publisher;
	}

	public IOSImage getSystem() {
		return system;
	}

	public IPhysicalContainer getParent() {
		return parent;
	}

	/** /system/data set[/member] */
	public IPath getFullPath() {
		return parent == null ? new Path(system.getName()).makeAbsolute().append(name) : parent.getFullPath().append(name);
	}

	/** Whether the host still holds this resource. */
	public boolean exists() {
		return (parent == null ? system.dataSets.get(name) : parent.members.get(name)) == this;
	}

	/**
	 * This stub only drops the entry from memory and ignores force and monitor; the IDE deletes
	 * the data set or member on the host system itself.
	 */
	public void delete(boolean force, IProgressMonitor monitor) {
		if (parent == null) {
			system.dataSets.remove(name);
		} else {
			parent.members.remove(name);
		}
	}

	public String toString() {
		return getFullPath().toString();
	}
}
