/* Stand-in for the IDE's logical model: a logical z/OS member. */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

public interface ILZOSResource extends ILogicalResource {

	IMVSFileMapping getMVSFileMapping();
}
