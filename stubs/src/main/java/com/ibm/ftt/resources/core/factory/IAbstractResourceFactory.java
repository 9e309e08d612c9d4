/* Stand-in for the IDE's resource model: makes the model resource of a physical one inside a container. */
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface IAbstractResourceFactory {

	IAbstractResource getResource(IContainer container, IPhysicalResource resource) throws OperationFailedException;
}
