/*
 * Wraps one model object (a logical project or subproject, a remote or physical resource, or
 * anything the platform can adapt) and answers team-integration queries about it: path, name,
 * folder status, parent and children, host connection, subsystem kind and file-transfer settings.
 * Most methods branch on the runtime type of the inherited resource field. When that type does not
 * match, some methods fall back to the platform adapter manager for an IPhysicalResource or
 * IOSImage. Image and text come from one decorating label provider that is created on first use
 * and kept in a static field shared by all instances. Code pages and transfer mode return values
 * stored through their setters when present, and otherwise read them from the resource's MVS file
 * mapping.
 */
package com.ibm.ftt.team.core.proxy;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.ftt.common.team.integration.DefaultModelResourceInfo;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.IResourceInfo;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.resources.core.ISelectableResource;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.INavigatorContentService;
import org.eclipse.ui.navigator.NavigatorContentServiceFactory;

public class ModelResourceInfo extends DefaultModelResourceInfo {

	public static final String COPY_RIGHT = "  " + //$NON-NLS-1$
			"Licensed Materials - Property of IBM, " + //$NON-NLS-1$
			"5724-T07, " + //$NON-NLS-1$
			"Copyright IBM Corp. " + //$NON-NLS-1$
			"2009, 2015 All rights reserved.  " + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
			"restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
			
	/**
	 * Override stored by setTransferMode; while null, getTransferMode derives the mode from the
	 * resource's file mapping.
	 */
	private IResourceInfo.TRANSFER_MODE fTransferMode;
	/**
	 * Override stored by setRemoteCodePage; while null, the host code page of the file mapping is
	 * returned.
	 */
	private String fRemoteCodePage;
	/**
	 * Override stored by setLocalCodePage; while null, the local code page of the file mapping is
	 * returned.
	 */
	private String fLocalCodePage;
	/**
	 * Static, so the provider built by the first successful getDecoratingLabelProvider call is
	 * reused by every instance.
	 */
	private static DecoratingLabelProvider fDecoratingLabelProvider;

	public ModelResourceInfo(Object model) {
		super(model);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#getFullPath()
	 */
	public IPath getFullPath() {
		// Stays null when resource is null or matches none of the four types below; the first
		// matching type in this order supplies the path.
		IPath path = null;
		if (resource != null) {
			if (resource instanceof ILogicalProject) {
				ILogicalProject remoteResource = (ILogicalProject) resource;
				path = remoteResource.getFullPath();
			}
			else if (resource instanceof ILogicalSubProject) {
				ILogicalSubProject remoteResource = (ILogicalSubProject) resource;
				path = remoteResource.getFullPath();
			}
			else if (resource instanceof IRemoteResource) {
				IRemoteResource remoteResource = (IRemoteResource) resource;
				path = remoteResource.getFullPath();
			}
			else if (resource instanceof IPhysicalResource) {
				IPhysicalResource remoteResource = (IPhysicalResource) resource;
				path = remoteResource.getFullPath();
			}
		}
		return path;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#getName()
	 */
	public String getName() {
		// A physical resource reports its own name; any other object is adapted to
		// IPhysicalResource, and null is returned if no adapter is found.
		if (resource instanceof IPhysicalResource) {
			IPhysicalResource remoteResource = (IPhysicalResource) resource;
			return remoteResource.getName();				
		}
		else
		{
			Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
			if (zObj != null && zObj instanceof IPhysicalResource)
				return ((IPhysicalResource) zObj).getName();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#isFolder()
	 */
	public boolean isFolder() {
		// A physical resource counts as a folder only when it is also an IPhysicalContainer.
		if (resource instanceof IPhysicalResource) {
			IPhysicalResource remoteResource = (IPhysicalResource) resource;
			if (remoteResource instanceof IPhysicalContainer) {
				return true;
			}				
		}
		else
		{
			// Here the adapter only gates the check: the IContainer test is made on the original
			// resource, not on the adapted object.
			Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
			if (zObj != null)
			return (resource instanceof IContainer);
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#isShared()
	 */
	@Override
	public boolean isShared() {
		return TeamRepositoryUtils.isShared(resource);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#getImage()
	 */
	public Image getImage() {
		// Returns null when no navigator content service could be created.
		DecoratingLabelProvider decoratingLabelProvider = getDecoratingLabelProvider();
		if (decoratingLabelProvider != null) {
			return decoratingLabelProvider.getImage(resource);
		}
			
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#getText()
	 */
	public String getText() {
		// Returns null when no navigator content service could be created; otherwise the decorated
		// label for the resource.
		DecoratingLabelProvider decoratingLabelProvider = getDecoratingLabelProvider();
		if (decoratingLabelProvider != null) {
			return decoratingLabelProvider.getText(resource);
		}
			
		return null;
	}
	
	/**
	 * Combines the common navigator label provider for the view id from CommonNavigatorPlugin with
	 * the workbench label decorator. If the factory yields no content service, nothing is cached,
	 * so the next call tries again.
	 */
	protected DecoratingLabelProvider getDecoratingLabelProvider() {
		if (fDecoratingLabelProvider != null)
			return fDecoratingLabelProvider;
		INavigatorContentService contentService = NavigatorContentServiceFactory.INSTANCE.createContentService(CommonNavigatorPlugin.getViewId());
		if (contentService != null) {
			DecoratingLabelProvider decoratingLabelProvider = new DecoratingLabelProvider(contentService.createCommonLabelProvider(), 
					PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator());
			fDecoratingLabelProvider = decoratingLabelProvider;
			return decoratingLabelProvider;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Logical resources go up through their logical parent and physical ones through their
	 * physical parent. The parent is wrapped by the TeamModelProxy singleton, and null is returned
	 * for any other type.
	 */
	public IModelResourceInfo getParent() {
		if (resource instanceof ILogicalResource) {
			ILogicalResource remoteResource = (ILogicalResource) resource;
			return TeamModelProxy.getInstance().getResourceInfo(remoteResource.getLogicalParent());
		}
		else if (resource instanceof IPhysicalResource) {
			IPhysicalResource remoteResource = (IPhysicalResource) resource;
			return TeamModelProxy.getInstance().getResourceInfo(remoteResource.getParent());
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#getSystems()
	 */
	public String[] getSystems() {
		
		// Holds at most one entry: the IP address of the resource's system, or of its IOSImage
		// adapter.
		List<String> systemList = new ArrayList<String>();
		
		if (resource instanceof IPhysicalResource) {
			IPhysicalResource remoteResource = (IPhysicalResource) resource;
			systemList.add(remoteResource.getSystem().getIpAddress());
		}
		else
		{
			Object zObj = Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
			if (zObj != null && zObj instanceof IOSImage)
				systemList.add(((IOSImage)zObj).getIpAddress());
		}
			
		
		String[] systems;
		// A physical resource gives a one-element array, for example; an object that cannot be
		// adapted gives an empty array rather than null.
		if (systemList.isEmpty()) {
			systems = new String[0];
		}
		else {
			systems = new String[systemList.size()];
			System.arraycopy(systemList.toArray(), 0, systems, 0, systemList.size());
		}
		
		return systems;
	}

	public String getManagedPrefix() {
		return TeamRepositoryUtils.getManagedPrefix(resource);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#getChildren()
	 */
	@SuppressWarnings("restriction")
	public IModelResourceInfo[] getChildren() {
		// Each member of a physical container, or else of a plain IContainer, is wrapped in a new
		// ModelResourceInfo. Checking IPhysicalContainer first lists a resource of both types only
		// once. Non-containers yield an empty array.
		List<IModelResourceInfo> resourceList = new ArrayList<IModelResourceInfo>();
		if (resource instanceof IPhysicalContainer) {
			for (Object element : ((IPhysicalContainer)resource).members()) {
				IModelResourceInfo modelResourceInfo = new ModelResourceInfo(element);
				resourceList.add(modelResourceInfo);
			}
		}
		else if (resource instanceof IContainer) {
			for (Object child : ((IContainer) resource).members()) {
				IModelResourceInfo modelResourceInfo = new ModelResourceInfo(child);
				resourceList.add(modelResourceInfo);
			}			
		}
		
		IModelResourceInfo[] resources;
		if (resourceList.isEmpty()) {
			resources = new IModelResourceInfo[0];
		}
		else {
			resources = new IModelResourceInfo[resourceList.size()];
			System.arraycopy(resourceList.toArray(), 0, resources, 0, resourceList.size());
		}
		
		return resources;
	}

	public String getPhysicalContainerName() {
		
		// For a remote resource, the parent of its underlying physical resource names the
		// container. The parent is cast to IPhysicalContainer in both branches.
		if (this.resource != null && this.resource instanceof IRemoteResource) {
			IRemoteResource remoteResource = (IRemoteResource) resource;
			return ((IPhysicalContainer)remoteResource.getPhysicalResource().getParent()).getName();
		}
		else if (this.resource != null && this.resource instanceof IPhysicalResource) {
			IPhysicalResource remoteResource = (IPhysicalResource) resource;
			return ((IPhysicalContainer)remoteResource.getParent()).getName();
		}
		else
		{
			return null;
		}
	}

	@SuppressWarnings("restriction")
	public SUBSYSTEM_TYPE getSubsystemType() {
		
		// Starting from an empty string lets the comparisons below run without a null check; a
		// resource that is not an IAbstractResource matches none of the type names.
		String type = ""; //$NON-NLS-1$
		if (resource instanceof IAbstractResource)
			type = ((IAbstractResource)resource).getResourceType();
		
		// Any IZOSResource, a logical subproject, or a logical dataset member, partitioned dataset
		// or sequential dataset counts as MVS. LOGICAL_SUBPROJECT maps to MVS, while
		// LOGICAL_HFS_SUBPROJECT below maps to USS.
		if (resource instanceof IZOSResource
			|| type.equals("LOGICAL_SUBPROJECT") //$NON-NLS-1$
			|| type.equals("LOGICAL_DATASET_MEMBER") //$NON-NLS-1$
			|| type.equals("LOGICAL_PARTITIONED_DATASET") //$NON-NLS-1$
			|| type.equals("LOGICAL_SEQUENTIAL_DATASET")) //$NON-NLS-1$
			return SUBSYSTEM_TYPE.MVS;
		else if ( type.equals("LOGICAL_HFS_DIRECTORY") //$NON-NLS-1$
				|| type.equals("LOGICAL_HFS_FILE") //$NON-NLS-1$
				|| type.equals("LOGICAL_HFS_SYMLINK") //$NON-NLS-1$
				|| type.equals("LOGICAL_HFS_SUBPROJECT")) //$NON-NLS-1$		
		{
			return SUBSYSTEM_TYPE.USS;
		}
			
		return SUBSYSTEM_TYPE.NONE;
	}

	@SuppressWarnings("restriction")
	public boolean isProject() {
		// True only when the resource type string is exactly LOGICAL_PROJECT.
		if (resource != null && resource instanceof IAbstractResource) {
			String type = ((IAbstractResource)resource).getResourceType();
			if (type.equals("LOGICAL_PROJECT")) //$NON-NLS-1$
			{
		     return true;
				
			}
		}
		return false;
	}

	@SuppressWarnings("restriction")
	public boolean isSubproject() {
		if (resource != null && resource instanceof IAbstractResource) {
			String type = ((IAbstractResource)resource).getResourceType();
			// An HFS subproject reports LOGICAL_HFS_SUBPROJECT, so it is not matched here.
			if (type.equals("LOGICAL_SUBPROJECT")) //$NON-NLS-1$
				return true;
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.common.team.integration.IModelResourceInfo#setManagedPrefix(java.lang.String)
	 */
	public void setManagedPrefix(String newPrefix) {
		TeamRepositoryUtils.setManagedPrefix(resource, newPrefix);
	}

	/**
	 * Two wrappers are equal when their resources are equal; a wrapper whose resource is null
	 * equals nothing, not even itself.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ModelResourceInfo && resource != null) {
			return resource.equals(((ModelResourceInfo)obj).getResource());
		}
		return false;
	}

	public Object getSharedResource() {
		return TeamRepositoryUtils.getSharedResource(resource);
	}

	@SuppressWarnings("restriction")
	public IHost getConnection() {
		if (resource != null)
		{
			// Taken from the physical resource itself, or else from an IOSImage adapter of the
			// resource.
			IOSImage system = null;
			if (resource instanceof IPhysicalResource) {
				system = ((IPhysicalResource)resource).getSystem();
			}
			else
			{
				system = (IOSImage) Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
				
			}
			
			if (system != null)
			{
				// Find connection
				ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
				IHost[] connections = null;
				for (int i=0; i < profiles.length; i++)
				{
					connections = profiles[i].getHosts();
					for (int j=0; j<connections.length; j++)
					{
						if (connections[j].getAliasName().equals(system.getName()))
							return connections[j]; 
					}
				}
			}
				return null;
		}
		return null;
	}

	public String getLocalCodePage() {
		// A value set through setLocalCodePage takes precedence over the file mapping.
		if (fLocalCodePage != null)
			return fLocalCodePage;

		// Only selectable resources carry an MVS file mapping; other resources yield null.
		if (resource!=null && resource instanceof ISelectableResource) {
			ISelectableResource aRes = (ISelectableResource)resource;
			return aRes.getMVSFileMapping().getLocalCodePage();
		}
		return null;
	}

	public String getRemoteCodePage() {
		if (fRemoteCodePage != null)
			return fRemoteCodePage;

		if (resource!=null && resource instanceof ISelectableResource) {
			// This local variable shadows the resource field for the rest of the block.
			ISelectableResource resource = (ISelectableResource)this.resource;
			return resource.getMVSFileMapping().getHostCodePage();
		}
		return null;
	}

	
	public TRANSFER_MODE getTransferMode() {
		// A value set through setTransferMode takes precedence over the file mapping.
		if (fTransferMode != null)
			return fTransferMode;

    	if (resource instanceof ISelectableResource)
    	{
    		IMVSFileMapping.TransferMode mode = ((ISelectableResource) resource).getMVSFileMapping().getTransferMode2();
    		// The mapping's TEXT and BINARY map to the same names here; any other mode falls
    		// through to TEXT. Non-selectable resources yield null.
    		switch (mode)
    		{
    		case TEXT:
    			return IResourceInfo.TRANSFER_MODE.TEXT;
    		case BINARY:
    			return IResourceInfo.TRANSFER_MODE.BINARY;
    		}
    		return IResourceInfo.TRANSFER_MODE.TEXT;
    	}
    	
		return null;
	}

	/**
	 * Passing null clears the override, so getLocalCodePage reads the file mapping again.
	 */
	public void setLocalCodePage(String localCodePage) {
		fLocalCodePage = localCodePage;
	}

	/**
	 * Passing null clears the override, so getRemoteCodePage reads the file mapping again.
	 */
	public void setRemoteCodePage(String remoteCodePage) {
		fRemoteCodePage = remoteCodePage;
	}

	/**
	 * Passing null clears the override, so getTransferMode derives the mode from the file mapping
	 * again.
	 */
	public void setTransferMode(TRANSFER_MODE transferMode) {
		fTransferMode = transferMode;
	}
}
