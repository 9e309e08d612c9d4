/* Stand-in for the IDE's z/OS resources: a member as the editor knows it, with its local copy in the cache project. */
package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

public class MVSFileResource {

	private final IZOSResource zosResource;

	public MVSFileResource(IZOSResource zosResource) {
		this.zosResource = zosResource;
	}

	public IZOSResource getZOSResource() {
		return zosResource;
	}

	/** /RemoteSystemsTempFiles/system/DATA.SET/MEMBER.extension */
	public IResource getLocalResource() {
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(CacheManager.CACHE_PROJECT)
				.append(zosResource.getSystem().getName()).append(zosResource.getParent().getName())
				.append(zosResource.getName() + "." + zosResource.getMVSFileMapping().getLocalFileExtension())); //$NON-NLS-1$
	}
}
