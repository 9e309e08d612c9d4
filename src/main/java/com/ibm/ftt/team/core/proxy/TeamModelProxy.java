package com.ibm.ftt.team.core.proxy;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.ISelectableResource;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourceUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.team.core.TeamCoreResources;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.team.core.internal.helper.TeamDownloadUploadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Bundle;

/**
 * Model proxy that shares, loads, registers and disconnects logical z/OS resources with a team
 * repository. It switches between the z/OS builder and the team provider's builder as resources
 * are shared or disconnected.
 */
public class TeamModelProxy implements IModelProxy {

    public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
	/**
	 * Segment positions in a remote sandbox path of the form "DATASET/MEMBER".
	 */
	private static final int ZOS_SEGMENT_DATASET_INDEX = 0;
	private static final int ZOS_SEGMENT_MEMBER_INDEX = 1;
	private static final int MAX_ZOS_SEGMENTS = 2;

    private static TeamModelProxy instance = null;
    
    public String REPOSITORY_ID = null;
    
    /**
     * Created lazily on first call. Every later call returns the same object, so the repository id
     * set on it is shared by all callers.
     */
    public static TeamModelProxy getInstance() {
    	if (instance == null){
    		instance = new TeamModelProxy();
    	}
    	
    	return instance;
		
    }
    
	/**
	 * Do the move/copy after getting all the required information.
	 * 
	 * @param resource				- Logical resource to share
	 * @param managedPrefix			- Prefix of the sandbox data set name
	 * @param shadowFileName		- Local sandbox directory path
	 * @param remoteSandboxFileName	- Sandbox data set and member name, separated by '/'
	 * @param project				- Project receiving the local copy
	 * @param copy					- true to copy the member, false to move it
	 * @throws CoreException
	 */
	public void createShadowFileArea(Object resource, String managedPrefix, 
			String shadowFileName, String remoteSandboxFileName, IProject project, 
			boolean copy) throws CoreException {

		IPhysicalResource physicalResource = null;
		// Any other kind of resource is ignored: nothing is moved, downloaded or published.
		if (resource instanceof ILogicalResource) {
			ILogicalResource logicalResource = (ILogicalResource)resource;
		    physicalResource = logicalResource.getPhysicalResource();

		    String newName = remoteSandboxFileName;
		    
		    // The prefix is applied only when non-empty, and then a sandbox name is required.
		    // Prefix "USER.SB" plus "COBOL/PGM1" gives "USER.SB.COBOL/PGM1".
		    if (managedPrefix!= null && !managedPrefix.isEmpty()) {
		    	if (newName == null || newName.isEmpty()) {
		    		String errorMsg = NLS.bind( TeamCoreResources.SANDBOX_PREFIX_ONLY_SPECIFIED, new Object[]{ logicalResource.getName() });
		    		IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg); //$NON-NLS-1$
					Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
		    		throw new CoreException(status);
		    	}
			    newName = managedPrefix + "." + newName; //$NON-NLS-1$
		    }

			if(newName!=null && !newName.isEmpty() 
			        && physicalResource instanceof IZOSResource){
				IZOSResource zosPhyResource = (IZOSResource) physicalResource;
				try {
					// newName must hold a '/' between data set and member, as in
					// "USER.SB.COBOL/PGM1". Without one, indexOf returns -1 and substring(0, -1)
					// throws StringIndexOutOfBoundsException.
					int sepIndex = newName.indexOf('/');
					String dsName = newName.substring(0, sepIndex);
					String memName = newName.substring(sepIndex+1);
					if(copy)
						physicalResource = copyToSandbox(zosPhyResource, dsName, memName, new NullProgressMonitor());
					else 
						physicalResource = moveToSandbox(zosPhyResource, dsName, memName, new NullProgressMonitor());
					
					// Identity check. copyToSandbox returns the source object itself when the
					// target data set is the source's own, and then the sub-project is left alone.
					if(physicalResource!=zosPhyResource){ 
						//add the member to sub-project only if it is moved to a different Data set.
						addToSubProject(physicalResource,logicalResource);
					}
					
				} catch (OperationFailedException e) {
					String errorMsg = NLS.bind( TeamCoreResources.FAILED_TO_MOVE_RESOURCE, new Object[]{ logicalResource.getName(), newName });
					IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg, e); //$NON-NLS-1$
					Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg, e); //$NON-NLS-1$
					throw new CoreException(status);
				}		
			}
			// When this bundle is installed, no local download is done. shareResource passes a
			// null shadowFileName and project in that case.
			Bundle resourceBundle = Platform.getBundle("com.ibm.teamz.zide.core"); //$NON-NLS-1$
			if(resourceBundle == null) {
				try {
		 			TeamDownloadUploadHelper.getInstance().download(physicalResource, shadowFileName, project, getRepositoryId());
				} catch (OperationFailedException e) {
					String errorMsg = NLS.bind( TeamCoreResources.FAILED_TO_DOWNLOAD_RESOURCE, new Object[]{ physicalResource.getName(), shadowFileName, project.getName() });
					IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg, e); //$NON-NLS-1$
					Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg, e); //$NON-NLS-1$
					throw new CoreException(status);
				}
			}
			// Published on the resulting resource, which is the sandbox member after a copy or
			// move, whether or not a download ran.
			IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(51, physicalResource,null, null);
			physicalResource.getResourcePublisher().publish(event);
		}
		
	}

	/**
	 * copies the member 'memName' to Data set 'dsName'
	 * 
	 * @param srcFile - source resource to copy from
	 * @param dsName - Data set name to which the member should be copied
	 * @param memName - Member name
	 * @param pm - progress monitor
	 * @return the new member, or the source itself if the target data set is the source's
	 * @throws OperationFailedException
	 */
	private IPhysicalResource copyToSandbox(IZOSResource srcFile, String dsName, String memName, IProgressMonitor pm) throws OperationFailedException {
		// resolve the srcFile and the datasource which the data has to be moved.
		IZOSDataSet srcDS = ((IZOSDataSetMember)srcFile).getDataset();
		IZOSDataSet dstDS = ZOSResourceUtils.INSTANCE.getDataSet(srcDS, dsName, pm);

		// Data set names are compared case-insensitively. A same-data-set share returns the source
		// without creating a member, but only after dstDS has already been looked up.
		if(srcDS.getName().equalsIgnoreCase(dsName))
			return srcFile; //member is moved to the same PDS. return the same IPhysicalResource.
		
		IMVSFileMapping srcMapping = srcFile.getMVSFileMapping();
		InputStream is = ((IPhysicalFile)srcFile).getContents();
		((ZOSPartitionedDataSet) dstDS).createMember(srcMapping.getHostCodePage(), memName, is, srcMapping.getLocalCodePage(), pm);
		// find the newly created member
		IZOSDataSetMember sbFile = (IZOSDataSetMember)((ZOSPartitionedDataSet) dstDS).findMember(memName);
		// The local extension is cleared on the source's mapping object before it becomes the new
		// member's override, so the sandbox copy carries the code pages but no local extension.
		srcMapping.setLocalFileExtension(null);
		sbFile.setMVSFileMappingOverride(srcMapping);  //copy the mapping.
		return sbFile;
	}
	
	/**
	 * Moves the member 'memName' to Data set 'dsName'
	 * 
	 * @param srcFile - source resource to move from
	 * @param dsName - Data set name to which the member should be moved
	 * @param memName - Member name
	 * @param pm - progress monitor
	 * @return the new member, or the source itself if the target data set is the source's
	 * @throws OperationFailedException
	 */
	private IPhysicalResource moveToSandbox(IZOSResource srcFile, String dsName, String memName, IProgressMonitor pm) throws OperationFailedException {
		// The source is deleted only after the copy has succeeded and only when a different member
		// was made. If the copy throws, the source stays in place.
		IPhysicalResource sbFile = copyToSandbox(srcFile,dsName,memName,pm);
		if(srcFile!=sbFile)
			srcFile.delete(true, pm);
		return sbFile;
	}
	/**
	 * Add the migrated resource to sub-project, so that it is not an orphaned resource.
	 * 
	 * @param pResource - physical resource
	 * @param lResource - Logical resource
	 * @throws OperationFailedException
	 */
	private void addToSubProject(IPhysicalResource pResource, ILogicalResource lResource) throws OperationFailedException{
		
		ILogicalSubProject subProject = lResource.getSubProject();
		//check the parent of the resource. if it is dataset family resource - add the member resource with the dataset family resource as the parent
		ILogicalContainer parent = lResource.getLogicalParent();
		IAbstractResourceFactory lrFactory = ResourcesCorePlugin.getLogicalResourceFactory("zos"); //$NON-NLS-1$
		// A member directly under the sub-project is added itself. Otherwise its physical parent
		// data set is added, so the member appears under its data set family.
		if(parent instanceof ILogicalSubProject)
			lrFactory.getResource(subProject, pResource);
		else{
			IPhysicalResource dsFamilyResource = (IPhysicalResource)pResource.getParent();
		    lrFactory.getResource(subProject, dsFamilyResource);
		}
	}    
	
    public void setRepositoryId(String id) {
     
        REPOSITORY_ID = id;
    }

    public String getRepositoryId() {
        
        return REPOSITORY_ID;
    }

	public IModelResourceInfo[] getProjects() {
		List<IModelResourceInfo> resources = new ArrayList<IModelResourceInfo>();
		IAbstractProjectRegistry registry = ResourcesCorePlugin.getLogicalProjectRegistry();
				
		Object[] projects = registry.getProjects();
		
		// A null project list yields an empty array. Projects that are not logical z/OS projects
		// are skipped.
		if (projects != null) {
			
			for (int i = 0; i < projects.length; i++) {
				
				if (projects[i] instanceof ILZOSProject) 
					resources.add(new ModelResourceInfo(projects[i]));
			}
		}
		
		return resources.toArray(new IModelResourceInfo[resources.size()]);
	}    
    
	public IModelResourceInfo getResourceInfo(Object object) {
		return new ModelResourceInfo(object);
	}

	/**
	 * Load the resource.  If the target is not a subproject an exception will be thrown.
	 */
	public IModelResourceInfo loadResource(IModelResourceInfo resourceInfo, ITeamResourceInfo teamResourceInfo) throws CoreException {
		
		Trace.trace(this, "com.ibm.ftt.team.core", 3, TeamRepositoryUtils.formatModelResourceInfo(resourceInfo)); //$NON-NLS-1$
		Trace.trace(this, "com.ibm.ftt.team.core", 3, TeamRepositoryUtils.formatTeamResourceInfo(teamResourceInfo)); //$NON-NLS-1$

		//  Get logical resource
		Object lresource = resourceInfo.getResource();

		//  Confirm the target is a subproject
		String type = ((IAbstractResource)lresource).getResourceType();
		// Only these two logical types are accepted as load targets. Anything else raises a
		// CoreException before any lookup.
		if (type.equals("LOGICAL_HFS_SUBPROJECT") //$NON-NLS-1$
                || type.equals("LOGICAL_PROJECT")) { //$NON-NLS-1$
		    // Legal subproject especially for hfs project!
        }
        else {
            String errorMsg = NLS.bind( TeamCoreResources.LOAD_RESOURCE_IS_NOT_SUBPROJECT, new Object[]{resourceInfo.getName()});
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
			throw new CoreException(status);
		}
		// The target is reused as the sub-project. The cast to IContainer below relies on the type
		// check above.
		Object subproject = lresource; //  Target subproject for the loaded resource
		
		//  Find the system hosting the subproject
		IOSImage system = (IOSImage)Platform.getAdapterManager().getAdapter(lresource, IOSImage.class);
		if (system == null) {
		    String objectName = ((IAbstractResource)lresource).getName();
        	String errorMsg = NLS.bind( TeamCoreResources.LOAD_SYSTEM_NOT_FOUND, new Object[]{objectName});
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
			throw new CoreException(status);
		}
	
		//  Get the prefix
		String prefix = resourceInfo.getManagedPrefix();
        
        //  Get the remote location info		
        IPath remoteSandboxPath = teamResourceInfo.getRemoteSandboxPath();
        //strip off extension from remote path
        remoteSandboxPath = remoteSandboxPath.removeFileExtension();
        
        // Sized for data set plus member only. A remote path with more than two segments overflows
        // this array. With a single segment the member slot stays null.
        String qualifiedName[] = new String[MAX_ZOS_SEGMENTS];
        for (int i=0; i<remoteSandboxPath.segmentCount(); i++){        	 
        	qualifiedName[i] = remoteSandboxPath.segment(i);
        }
        //construct the name of Data set and member
        String dsName = prefix + "." + qualifiedName[ZOS_SEGMENT_DATASET_INDEX]; //$NON-NLS-1$
        String memberName = qualifiedName[ZOS_SEGMENT_MEMBER_INDEX];
                            
        //find the physical resource by using the given system and dataset and member name in System filter.
		IZOSResourceIdentifier selection = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
        selection.setSystem(system.getName());
        selection.setDataSetName(dsName);
        selection.setMemberName(memberName);
        
        ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
        // The member must already exist in the sandbox data set on the subproject's system,
        // otherwise the load fails.
        IZOSResource lookupResource = (IZOSResource) finder.findPhysicalResource(selection);       
       
        if (lookupResource == null) {
        	String errorMsg = NLS.bind( TeamCoreResources.LOAD_SANDBOX_FILE_NOT_FOUND, new Object[]{selection.toString(), system.getName()});
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
			throw new CoreException(status);
        }
        
        //add the member to subproject
		IAbstractResource resource = null;
        try{
        	IAbstractResourceFactory factory = ResourcesCorePlugin.getLogicalResourceFactory("zos"); //$NON-NLS-1$
        	// Adds the found member to the sub-project. The returned logical resource is what the
        	// new model info describes.
        	resource = factory.getResource((IContainer)subproject, lookupResource);
        } catch (OperationFailedException e){
        	String errorMsg = NLS.bind( TeamCoreResources.LOAD_TO_SUBPROJECT_FAILED, new Object[]{lookupResource.getName(), ((IAbstractResource)subproject).getName()});
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg, e); //$NON-NLS-1$
			throw new CoreException(status);
        }

		//  Get the shared resource
		Object sresource = teamResourceInfo.getResource();
		
		// Create the new model resource info for registration.
		IModelResourceInfo newModelResourceInfo = getResourceInfo(resource);
		// Transfer mode and code pages are carried over from the incoming info, so the new member
		// keeps the settings of the resource being loaded.
		newModelResourceInfo.setTransferMode(resourceInfo.getTransferMode());
		newModelResourceInfo.setRemoteCodePage(resourceInfo.getRemoteCodePage());
		newModelResourceInfo.setLocalCodePage(resourceInfo.getLocalCodePage());
		
		// Get the local file extension
		String localExtension = teamResourceInfo.getLocalSandboxPath().getFileExtension();

		// Update the mapping in the new model resource info
		updateMapping(newModelResourceInfo, localExtension);
		
		//Register the new model resource on the team repository
		ZOSResourceShadowMap.INSTANCE.put(lookupResource, sresource, getRepositoryId(), true);
		
		//publish the event that the identity of PDS is changed which the localSandboxDir is dependent of. 
		IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(51, subproject,null, null);
		((IAbstractResource)subproject).getResourcePublisher().publish(event);
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(10, resource)));

		// The builder is switched on the original target, and only when the team provider handles
		// builds.
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(getRepositoryId());
		if(teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD)
				.equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)){
			String fromBuilder = "com.ibm.ftt.projects.zos.zosbuilder"; //$NON-NLS-1$
			String toBuilder = teamProxy.getBuilderName();
			Trace.trace(this, "com.ibm.ftt.team.core", 3, "TeamModelProxy#loadResource - The team provider's builder name is " + toBuilder); //$NON-NLS-1$ //$NON-NLS-2$
			TeamRepositoryUtils.switchBuilders(resourceInfo.getResource(), fromBuilder, toBuilder);
		}		
		return newModelResourceInfo;
	}
 
	/**
	 * Share the resource.  A z/OS member is copied or moved into the sandbox data set named by the team
	 * resource info; without the z/OS team bundle the resource is also downloaded to the local sandbox.
	 * The builder is switched when the team provider builds.
	 *  
	 * @param resourceInfo - source resource 
	 * @param teamResourceInfo	- teamResourceInfo
	 * @param copy - true to copy the member, false to move it
	 * @throws CoreException
	 */
	public void shareResource(IModelResourceInfo resourceInfo, ITeamResourceInfo teamResourceInfo, boolean copy) throws CoreException {
		
		Trace.trace(this, "com.ibm.ftt.team.core", 3, TeamRepositoryUtils.formatModelResourceInfo(resourceInfo)); //$NON-NLS-1$
		Trace.trace(this, "com.ibm.ftt.team.core", 3, TeamRepositoryUtils.formatTeamResourceInfo(teamResourceInfo)); //$NON-NLS-1$

		// The resource should not already be shared.
		if (resourceInfo.isShared()) {
        	String errorMsg = NLS.bind(TeamCoreResources.RESOURCE_ALREADY_SHARED, new Object[]{resourceInfo.getName()});
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg, null); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
			throw new CoreException(status);
		}

        //  Get prefix
		String prefix = resourceInfo.getManagedPrefix();

		String shadowFileName = null;
		
		String remoteSandboxFileName = null;
		IProject project=null;
		Bundle resourceBundle = Platform.getBundle("com.ibm.teamz.zide.core"); //$NON-NLS-1$
		if( resourceBundle != null) {
			String remoteFileName = teamResourceInfo.getRemoteSandboxPath().setDevice(null).toString();
			
			// Strips the prefix and the dot after it, because createShadowFileArea adds them back.
			// With prefix "USER.SB" and remote path "USER.SB.COBOL/PGM1" this leaves "COBOL/PGM1".
			// The prefix must not be null here, and this branch keeps any file extension on the
			// remote path.
			remoteSandboxFileName = remoteFileName.substring(prefix.length()+1);
		} else {
			//get local sandbox directory path
			IPath shadowFilePath = teamResourceInfo.getLocalSandboxPath();
			// The shadow file area must be set in order to identify the target
			if (shadowFilePath == null) {
		    	String errorMsg = NLS.bind(TeamCoreResources.LOCAL_PATH_INVALID, new Object[]{shadowFilePath, teamResourceInfo.getIdentifier()});
				IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg, null); //$NON-NLS-1$
				Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
				throw new CoreException(status);
			}
			// Drops the first segment, the project name, so "/Proj/src/pgm1.cbl" becomes
			// "src/pgm1.cbl", relative to the project.
			shadowFileName = shadowFilePath.removeFirstSegments(1).toString();
			// The team resource must be an Eclipse IResource in this branch.
			project = ((IResource)teamResourceInfo.getResource()).getProject();
			//  Get remote location		
			IPath remoteSandboxPath = teamResourceInfo.getRemoteSandboxPath();
		  //strip off extension from remote path
			remoteSandboxPath = remoteSandboxPath.removeFileExtension();
			// The extension is removed so the last segment can serve as a member name, e.g.
			// "COBOL/PGM1.cbl" becomes "COBOL/PGM1".
			remoteSandboxFileName = remoteSandboxPath.toString();
		}		
		
		//Do the migrate operation
		createShadowFileArea(resourceInfo.getResource(),prefix,shadowFileName, remoteSandboxFileName,
				project, copy);
		
		//  Set builder.
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(getRepositoryId());
		
		// The builder is switched only after the move or copy has succeeded, since a failure there
		// throws first.
		if(teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD)
				.equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)){
			String fromBuilder = "com.ibm.ftt.projects.zos.zosbuilder"; //$NON-NLS-1$
			String toBuilder = teamProxy.getBuilderName();
			Trace.trace(this, "com.ibm.ftt.team.core", 3, "TeamModelProxy#shareResource - The team provider's builder name is " + toBuilder); //$NON-NLS-1$ //$NON-NLS-2$
			TeamRepositoryUtils.switchBuilders(resourceInfo.getResource(), fromBuilder, toBuilder);
		}

	}

	/**
	 * Register the resource with the team repository.  z/OS resources are put into the shadow map,
	 * HFS files are registered via SCLM.
	 * 
	 * @param resourceInfo - source resource 
	 * @param teamResourceInfo - team resource to associate with
	 * @throws CoreException
	 */
	public void registerResource(IModelResourceInfo resourceInfo, ITeamResourceInfo teamResourceInfo) throws CoreException {
		
		Trace.trace(this, "com.ibm.ftt.team.core", 3, TeamRepositoryUtils.formatModelResourceInfo(resourceInfo)); //$NON-NLS-1$
		Trace.trace(this, "com.ibm.ftt.team.core", 3, TeamRepositoryUtils.formatTeamResourceInfo(teamResourceInfo)); //$NON-NLS-1$
		
		//  The resource should not already be shared.
		if (resourceInfo.isShared()) {
			String errorMsg = NLS.bind(TeamCoreResources.RESOURCE_ALREADY_REGISTERED, new Object[]{resourceInfo.getName()});
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg, null); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
			throw new CoreException(status);
		}

		//  Get logical resource if there is one.
		Object logicalResource = resourceInfo.getResource();
		IPhysicalResource physicalResource = null;
		// Accepts either a logical resource or a physical one directly.
		if (logicalResource instanceof ILogicalResource) {
			physicalResource = ((ILogicalResource)logicalResource).getPhysicalResource();
		} else if (logicalResource instanceof IPhysicalResource) {
			physicalResource = (IPhysicalResource) logicalResource;
		}

		Object sresource = teamResourceInfo.getResource();
		// z/OS resources go into the shadow map and ZFile resources are registered through SCLM.
		// Other kinds get no registration but still get the builder switch below.
		if (physicalResource instanceof IZOSResource) {
			// Register resource on zos, put the mapping into ShadowMap.
			ZOSResourceShadowMap.INSTANCE.put((IZOSResource) physicalResource, sresource, getRepositoryId(), false);
			
			//publish the event that the identity of PDS is changed which the localSandboxDir is dependent of. 
			IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(51, physicalResource,null, null);
			physicalResource.getResourcePublisher().publish(event);
		} else if (physicalResource instanceof ZFile) { //hfs project
			// Register resource on zos via SCLM server
			TeamRepositoryUtils.registerResourceSCLM(sresource, getRepositoryId());
		}
		
		// Set builder
		ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(getRepositoryId());
		
		if(teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD)
				.equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)){
			String fromBuilder = "com.ibm.ftt.projects.zos.zosbuilder"; //$NON-NLS-1$
			String toBuilder = teamProxy.getBuilderName();
			Trace.trace(this, "com.ibm.ftt.team.core", 3, "TeamModelProxy#registerResource - The team provider's builder name is " + toBuilder); //$NON-NLS-1$ //$NON-NLS-2$
			TeamRepositoryUtils.switchBuilders(resourceInfo.getResource(), fromBuilder, toBuilder);
		}

	}

	/**
	 * Get the shared children of the given resource.
	 */
	public IModelResourceInfo[] getSharedChildren(IModelResourceInfo resouceInfo) {
		Trace.trace(this, "com.ibm.ftt.team.core", 3, TeamRepositoryUtils.formatModelResourceInfo(resouceInfo)); //$NON-NLS-1$

		List<IModelResourceInfo> sharedResourceList = new ArrayList<IModelResourceInfo>();
		IModelResourceInfo[] sharedResouces = new IModelResourceInfo[0];

		// A null info yields an empty array, not null.
		if (resouceInfo == null)
			return sharedResouces;

		IModelResourceInfo[] children = resouceInfo.getChildren();
		for (int i=0; i< children.length; i++) {
			IModelResourceInfo child = children[i];
			// Only direct children are checked, not deeper descendants.
			if (child.isShared())
				sharedResourceList.add(child);
		}
		
		if (!sharedResourceList.isEmpty()) {
			sharedResouces = new IModelResourceInfo[sharedResourceList.size()];
			System.arraycopy (sharedResourceList.toArray(), 0, sharedResouces, 0, sharedResourceList.size());
		}
		
		return sharedResouces;
	}

	/**
	 * Updates the mapping resource with the codepage information from the resource info object
	 *
	 * @param resourceInfo - source resource
	 */
	public void updateCodePages(IModelResourceInfo resourceInfo) {
		
		// Update the mapping in the resource info
		updateMapping(resourceInfo, null);
	}
	
	/**
	 * Updates or restores the bindings for a resource based on the mapping resource
	 *
	 * @param resourceInfo - source resource
	 * @param localFileExtension - local file extension to set, or null to keep the current one
	 */
	private void updateMapping (IModelResourceInfo resourceInfo, String localFileExtension) {

		IMVSFileMapping.TransferMode transferMode = null;
		String remoteCodePage = null;
		String localCodePage = null;

		// Only logical z/OS resources carry an MVS file mapping. Anything else is traced and left
		// unchanged.
		if (!(resourceInfo.getResource() instanceof ILZOSResource)) {
			String msg = NLS.bind("updateCodePages: exitting because resource {0} is unsupported.", resourceInfo.getResource().getClass()); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 1, msg); //$NON-NLS-1$
			return;		
		}
		
		ILZOSResource resource = (ILZOSResource) resourceInfo.getResource();
		
		//taken from the model
		IMVSFileMapping mapping = resource.getMVSFileMapping();
		
		// Get mapping info from the resource info model.
		switch (resourceInfo.getTransferMode()) {
			case TEXT:
				transferMode = IMVSFileMapping.TransferMode.TEXT;
				break;
				
			case BINARY:
				transferMode = IMVSFileMapping.TransferMode.BINARY;
				break;
				
			// Any mode other than TEXT or BINARY leaves the mapping's transfer mode as it is.
			default:
				transferMode = null;
				break;
		}

		// Update the mapping (if supplied in the resource info)
		if ((transferMode != null) && !(transferMode.equals(mapping.getTransferMode2())))
			mapping.setTransferMode(transferMode);
		
		remoteCodePage = resourceInfo.getRemoteCodePage();
		// A null code page in the info keeps the mapping's current value, and equal values are not
		// rewritten.
		if ((remoteCodePage != null) && !(remoteCodePage.equals(mapping.getHostCodePage())))
			mapping.setHostCodePage(remoteCodePage);
		
		localCodePage = resourceInfo.getLocalCodePage();
		if ((localCodePage != null) && !(localCodePage.equals(mapping.getLocalCodePage())))
			mapping.setLocalCodePage(localCodePage);

		if (localFileExtension != null)
			mapping.setLocalFileExtension(localFileExtension);
		
		((ISelectableResource) resource).setMVSFileMappingOverride(mapping);
	}

	/**
	 * Disconnect the resource.  If the resource is not shared it cannot be unshared.
	 */
	public void disconnectResource(IModelResourceInfo resouceInfo) throws CoreException {
		// Confirm the resource is shared.
		if (!resouceInfo.isShared()) {
			String errorMsg = NLS.bind(TeamCoreResources.RESOURCE_NOT_SHARED, new Object[]{resouceInfo.getName()});
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg, null); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
			throw new CoreException(status);
		}

		//  Get logical resource if there is one.
		Object resource = resouceInfo.getResource();
		IPhysicalResource physicalResource = null;
		ILogicalSubProject subproject = null;

		if (resource instanceof ILogicalResource) {
			physicalResource = ((ILogicalResource)resource).getPhysicalResource();
			subproject = ((ILogicalResource)resource).getSubProject();

		} else if (resource instanceof IPhysicalResource) {
			physicalResource = (IPhysicalResource) resource;
		}
		
		if (physicalResource != null){
			// SCLM-shared resources are unregistered through SCLM only. No shadow map entry is
			// removed and no event is published for them.
			if (TeamRepositoryUtils.isSharedSCLM(physicalResource)) {  
				//if it is shared via SCLM, unregister it via SCLM
				TeamRepositoryUtils.unregisterResourceSCLM(physicalResource);
				
			} else {
				
				// Remove the mapping from ShadowMap
				ZOSResourceShadowMap.INSTANCE.remove((IZOSResource) physicalResource);
				

				IResourceSubscriptionEvent event = new ResourceSubscriptionEvent(51, physicalResource,null, null);
				physicalResource.getResourcePublisher().publish(event);			
			}
		}
				
		//restore the default builder once no shared member is left in the sub-project.
		if (subproject != null) {
			//  Set builder.
			ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy(getRepositoryId());
			
			if(teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD)
					.equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)){
				// Only direct shared children are counted, checked after this resource's own
				// registration was removed above. Any remaining shared member keeps the team
				// builder.
				IModelResourceInfo[] children = getSharedChildren(getResourceInfo(subproject));
				if (children != null && children.length > 0) { 
					//return if this sub-project has any other shared member.
					return;
				}

				// This reverses the switch done on share, register and load.
				String fromBuilder = teamProxy.getBuilderName();
				String toBuilder = "com.ibm.ftt.projects.zos.zosbuilder"; //$NON-NLS-1$
				TeamRepositoryUtils.switchBuilders(resouceInfo.getResource(), fromBuilder, toBuilder);
			}
		}
	}
	
	/**
	 * Refresh the involved resource by fetching its contents.
	 */
	public void refreshResource(IModelResourceInfo resouceInfo) throws CoreException {
		// Confirm the resource is shared.
		if (!resouceInfo.isShared()) {
			String errorMsg = NLS.bind(TeamCoreResources.RESOURCE_NOT_SHARED, new Object[]{resouceInfo.getName()});
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.team.core", errorMsg, null); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.team.core", 3, errorMsg); //$NON-NLS-1$
			throw new CoreException(status);
		}

		//  Get logical resource if there is one.
		Object resource = resouceInfo.getResource();
		IPhysicalResource physicalResource = null;
		if (resource instanceof ILogicalResource) {
			physicalResource = ((ILogicalResource)resource).getPhysicalResource();
		} else if (resource instanceof IPhysicalResource) {
			physicalResource = (IPhysicalResource) resource;
		}
		
		// Resources that are not files are not refreshed.
		if(physicalResource instanceof IPhysicalFile) {
			// The contents are fetched only for the refresh side effect. The stream is closed
			// unread, and a failure to close is only traced.
			InputStream in = ((IPhysicalFile)physicalResource).getContents();
			try {
				in.close();
			} catch (IOException e) {
				Trace.trace(this, "com.ibm.ftt.team.core", 3, "Exception thrown when closing input stream.", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
}
