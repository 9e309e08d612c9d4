/* Stand-in for the IDE's z/OS resources: a resource on a z/OS system. */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IZOSResource extends IPhysicalResource {

	IMVSFileMapping getMVSFileMapping();
}
