/* Stand-in for the IDE's shadow area: which local resource, of which team repository, stands for a z/OS resource. */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;

public class ZOSResourceShadowMap {

	public static final ZOSResourceShadowMap INSTANCE = new ZOSResourceShadowMap();

	private final Map<IZOSResource, Object> shadows = new HashMap<IZOSResource, Object>();
	private final Map<IZOSResource, String> repositoryIds = new HashMap<IZOSResource, String>();

	public synchronized Object get(IZOSResource resource) {
		return shadows.get(resource);
	}

	public synchronized String getRepositoryId(IZOSResource resource) {
		return repositoryIds.get(resource);
	}

	/**
	 * @param downloaded - true when the shadow holds a downloaded copy, false when it was only registered
	 */
	public synchronized void put(IZOSResource resource, Object shadow, String repositoryId, boolean downloaded) {
		shadows.put(resource, shadow);
		repositoryIds.put(resource, repositoryId);
	}

	public synchronized void remove(IZOSResource resource) {
		shadows.remove(resource);
		repositoryIds.remove(resource);
	}

	/** The handle of sandboxFolder/member.extension in the project. */
	public IResource getResourceHandle(IProject project, String sandboxFolder, IZOSResource resource) {
		return project.getFile(new Path(sandboxFolder).append(resource.getName() + "." + resource.getMVSFileMapping().getLocalFileExtension())); //$NON-NLS-1$
	}
}
