/* Stand-in for the IDE's cache of opened members: local copies at /RemoteSystemsTempFiles/system/DATA.SET/MEMBER.extension. */
package com.ibm.ftt.resources.core.impl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

public class CacheManager {

	public static final String CACHE_PROJECT = "RemoteSystemsTempFiles"; //$NON-NLS-1$

	public static boolean isCachedResource(IFile file) {
		return file.getProject().getName().equals(CACHE_PROJECT) && file.getFullPath().segmentCount() == 4;
	}

	/** DATA.SET/MEMBER */
	public static IPath getResourcePath(IPath cachedPath) {
		return cachedPath.removeFirstSegments(2).removeFileExtension();
	}

	public static String getSystemName(IPath cachedPath) {
		return cachedPath.segment(1);
	}
}
