/* Stand-in for the IDE's resource model: a model resource holding others (projects, subprojects). */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface IContainer {

	IAdaptable[] members();
}
