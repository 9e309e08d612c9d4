/* Stand-in for the IDE's logical model: a z/OS project, registered in the logical project registry. */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;

public class LZOSProject extends LogicalResource implements ILZOSProject {

	public LZOSProject(String name) {
		super(null, name, "LOGICAL_PROJECT"); //$NON-NLS-1$
		((LogicalProjectRegistry) ResourcesCorePlugin.getLogicalProjectRegistry()).add(name, this);
	}

	/** The system of its first subproject. */
	IOSImage getSystem() {
		for (LogicalResource child : children) {
			if (child instanceof LZOSSubProject) {
				return child.getSystem();
			}
		}
		return null;
	}
}
