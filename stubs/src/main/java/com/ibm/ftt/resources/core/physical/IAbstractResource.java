/* Stand-in for the IDE's resource model: any resource of the model, logical or physical. */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface IAbstractResource extends IAdaptable {

	String getName();

	String getResourceType();

	ResourcePublisher getResourcePublisher();
}
