/* Stand-in for the IDE's logical model: a resource of a z/OS project, held in memory. */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourcePublisher;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

public abstract class LogicalResource extends PlatformObject implements ILogicalResource {

	private final LogicalResource parent;
	private final String name;
	private final String type;
	private final ResourcePublisher publisher = new ResourcePublisher();
	final List<LogicalResource> children = new ArrayList<LogicalResource>();

	/** Adds the new resource to its parent. */
	LogicalResource(LogicalResource parent, String name, String type) {
		this.parent = parent;
		this.name = name;
		this.type = type;
		if (parent != null) {
			parent.children.add(this);
		}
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

	public ILogicalContainer getLogicalParent() {
		return (ILogicalContainer) parent;
	}

	/** The subproject holding this resource, or this resource when it is a subproject. */
	public ILogicalSubProject getSubProject() {
		if (this instanceof ILogicalSubProject) {
			return (ILogicalSubProject) this;
		}
		return parent == null ? null : parent.getSubProject();
	}

	public IPhysicalResource getPhysicalResource() {
		return null;
	}

	public IPath getFullPath() {
		return parent == null ? new Path(name).makeAbsolute() : parent.getFullPath().append(name);
	}

	/** The children, less those whose resource the host no longer holds. */
	public IAdaptable[] members() {
		children.removeIf(child -> child.getPhysicalResource() instanceof ZOSResource && !((ZOSResource) child.getPhysicalResource()).exists());
		return children.toArray(new IAdaptable[children.size()]);
	}

	IOSImage getSystem() {
		return getPhysicalResource() == null ? null : getPhysicalResource().getSystem();
	}

	public String toString() {
		return type + " " + getFullPath(); //$NON-NLS-1$
	}
}
