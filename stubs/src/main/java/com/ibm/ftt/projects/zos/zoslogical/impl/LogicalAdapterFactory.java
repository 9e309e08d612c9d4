/*
 * Stand-in for the IDE's logical model: adapts a logical resource to its physical resource, system, path and build spec.
 * A project or subproject has no resource on a host: its physical resource is the workspace resource holding its definition.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IPath;

public class LogicalAdapterFactory implements IAdapterFactory {

	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		LogicalResource resource = (LogicalResource) adaptableObject;
		Object adapter = null;
		if (adapterType == IPhysicalResource.class) {
			adapter = resource.getPhysicalResource();
			if (adapter == null) {
				IPath path = resource.getFullPath();
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
				adapter = new ZFile(path.segmentCount() == 1 ? root.getProject(path.segment(0)) : root.getFolder(path));
			}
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
