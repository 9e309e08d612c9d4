package com.ibm.ftt.team.core.internal.helper;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.shadow.ShadowUtil;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.team.core.TeamCorePlugin;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Helper methods class to fetch source files from host 
 * and save it in shadow file associated with IZOSResource
 * using the charset of the team repository.
 */
public class TeamDownloadUploadHelper {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Static method to get a singleton instance of this class.
	 */
	public static TeamDownloadUploadHelper getInstance() {
		// Created lazily on the first call, and every later call returns that same instance.
		if (instance==null) {
			instance = new TeamDownloadUploadHelper();
		}
		return instance;
	}
	private static TeamDownloadUploadHelper instance =  null;

	
	/**
	 * Method to download the source file from host and save
	 * it in shadow file with the charset of the team repository and track 
	 * the mapping information in ZOSResourceShadowMap.
	 */
	public void download(IPhysicalResource resource, String shareName, IProject project, String repositoryId) throws OperationFailedException {
		// Resources that are not files are ignored, so nothing is downloaded and no shadow mapping
		// is recorded.
		if (!(resource instanceof IPhysicalFile)) {
			return;
		} else {
			InputStream in = ((IPhysicalFile)resource).getContents();
			String sourceCharset = ((IPhysicalFile)resource).getCharset();
			// The resource must also be an IZOSResource, or this cast throws ClassCastException.
			IMVSFileMapping mapping = ((IZOSResource)resource).getMVSFileMapping();
			String localCodePage = mapping.getLocalCodePage();
			String hostCodePage = mapping.getHostCodePage();
			String ext = mapping.getLocalFileExtension();
			
			// pliNotSymbol is only set when the extension is a logical-not conversion target.
		    String pliNotSymbol = MVSFileMapping.isLogicalNotSymbolConversionTarget(ext)
		    			? mapping.getPLILogicalNotSymbol() : null;
		    
			// The file's own charset is used for reading even when the mapping says otherwise. A
			// mismatch is only logged as a warning.
			if (!sourceCharset.equals(localCodePage)) {
				String msg = String.format("[TeamDownloadUploadHelper#download] code page mismatch: file=%s, mapping=%s - file code page is used.",
						sourceCharset, localCodePage);
				LogUtil.log(IStatus.WARNING, msg, TeamCorePlugin.PLUGIN_ID);
			}
			
			IFile outFile = (IFile) ZOSResourceShadowMap.INSTANCE.getResourceHandle(project, shareName, (IZOSResource)resource);
			ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(repositoryId);
			ITeamResourceInfo teamInfo = teamProxy.getResourceInfo(outFile);
			// The shadow file is written in the repository's local code page, which can differ
			// from sourceCharset.
			String shadowCharset = teamInfo.getLocalCodePage();
			
			try {
				ShadowUtil.copyRDzToShadow(in, sourceCharset, outFile, shadowCharset, hostCodePage, pliNotSymbol, new NullProgressMonitor());
				// The mapping is recorded only after the copy succeeds. A failed copy leaves no
				// entry in the shadow map.
				ZOSResourceShadowMap.INSTANCE.put((IZOSResource)resource, outFile, repositoryId, true);
			} catch (CoreException e) {
				// The CoreException is kept as the cause, with code -1, and the message names the
				// resource path.
				throw new OperationFailedException(NLS.bind(
						CoreResourcesResources.LogicalResource_CouldNotDownload,
						resource.getFullPath()), TeamCorePlugin.PLUGIN_ID, -1, e);
			}
		}
	}
}
