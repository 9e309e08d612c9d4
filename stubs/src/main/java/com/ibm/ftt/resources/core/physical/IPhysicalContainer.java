/* Stand-in for the IDE's resource model: a physical resource holding others. */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface IPhysicalContainer extends IPhysicalResource {

	IAdaptable[] members();
}
