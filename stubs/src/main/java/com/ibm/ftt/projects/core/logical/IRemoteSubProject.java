/* Stand-in for the IDE's logical model: a subproject on remote systems. */
package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;

public interface IRemoteSubProject extends IContainer {

	IOSImage[] getSystems();
}
