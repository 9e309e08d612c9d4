/* Stand-in for the IDE's logical model: a subproject, the resources of a project on one system. */
package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.runtime.IPath;

public interface ILogicalSubProject extends ILogicalContainer {

	IPath getFullPath();
}
