/* Stand-in for the IDE's resource model: a resource with a build spec. */
package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.IBuildCommand;

public interface IBuildableResource {

	IBuildCommand newCommand();

	void setBuildSpec(IBuildCommand[] commands);
}
