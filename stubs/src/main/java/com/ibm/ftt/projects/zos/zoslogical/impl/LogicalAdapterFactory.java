/* Stand-in for the IDE's logical model: adapts a logical resource to its physical resource, system, path and build spec. */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IPath;

import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class LogicalAdapterFactory implements IAdapterFactory {

	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		LogicalResource resource = (LogicalResource) adaptableObject;
		Object adapter = null;
		if (adapterType == IPhysicalResource.class) {
			adapter = resource.getPhysicalResource();
		} else if (adapterType == IOSImage.class) {
			adapter = resource.getSystem();
		} else if (adapterType == IPath.class) {
			adapter = resource.getFullPath();
		} else if (adapterType == IBuildCommand[].class && resource.getSubProject() != null) {
			adapter = ((LZOSSubProject) resource.getSubProject()).buildSpec.clone();
		}
		return adapterType.cast(adapter);
	}

	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IPhysicalResource.class, IOSImage.class, IPath.class, IBuildCommand[].class };
	}
}
