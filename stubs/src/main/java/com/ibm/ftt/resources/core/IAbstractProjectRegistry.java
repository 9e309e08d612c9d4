/* Stand-in for the IDE's resource model: the projects of the model. */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.physical.IContainer;

public interface IAbstractProjectRegistry {

	IContainer find(String projectName);

	Object[] getProjects();
}
