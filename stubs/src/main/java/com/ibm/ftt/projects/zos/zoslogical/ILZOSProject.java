/* Stand-in for the IDE's logical model: a z/OS project. */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.ILogicalProject;

public interface ILZOSProject extends ILogicalProject {
}
