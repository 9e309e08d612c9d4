/* Stand-in for the IDE's logical model: a project. */
package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.runtime.IPath;

public interface ILogicalProject extends ILogicalContainer {

	IPath getFullPath();
}
