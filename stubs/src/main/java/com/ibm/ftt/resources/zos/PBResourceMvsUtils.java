/* Stand-in for the IDE's z/OS resources: the subproject of a logical resource. */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IContainer;

public class PBResourceMvsUtils {

	public static IContainer getSubprojectForLogical(Object logicalResource) {
		return logicalResource instanceof ILogicalResource ? ((ILogicalResource) logicalResource).getSubProject() : null;
	}
}
