/* Stand-in for the IDE's resource utilities: the member that a cached local copy stands for. */
package com.ibm.ftt.resource.utils;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

public class PBResourceUtils {

	public static IPhysicalResource getRemotePhysicalResource(IResource resource) {
		if (!(resource instanceof IFile) || !CacheManager.isCachedResource((IFile) resource)) {
			return null;
		}
		IPath path = CacheManager.getResourcePath(resource.getFullPath());
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(CacheManager.getSystemName(resource.getFullPath()));
		identifier.setDataSetName(path.segment(0));
		identifier.setMemberName(path.segment(1));
		return ((ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos")).findPhysicalResource(identifier); //$NON-NLS-1$
	}
}
