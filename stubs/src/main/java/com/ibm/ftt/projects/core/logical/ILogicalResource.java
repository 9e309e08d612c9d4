/* Stand-in for the IDE's logical model: a resource of a project. */
package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface ILogicalResource extends IAbstractResource {

	IPhysicalResource getPhysicalResource();

	ILogicalSubProject getSubProject();

	ILogicalContainer getLogicalParent();
}
