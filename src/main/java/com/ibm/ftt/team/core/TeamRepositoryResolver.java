package com.ibm.ftt.team.core;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Implementation of the ITeamRepositoryResolver interface.  It is used to define access
 * point that allow teamproxy identification; all queries are delegated to TeamRepositoryUtils.
 */
public class TeamRepositoryResolver implements ITeamRepositoryResolver{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
	
	/**
	 * The id and name are only stored here. Every query below is passed to TeamRepositoryUtils.
	 */
	private String _id = null;
	private String _name = null;
	
	/**
	 * This constructor creates a new class instance with a specified id and name
	 * @param id - the id of the repository resolver
	 * @param name - the name of the repository resolver
	 */
	public TeamRepositoryResolver(String id, String name){
			_id = id;
			_name = name;
	}
	/**
	 * Analyze the object being passed in for dependencies.
	 * @param resource - the object to be inspected.
	 * @return array of IPath objects that identify the objects being depended upon.
	 */
	@Override
	public IPath[] extractDependencies(Object resource) {
		// The resolver holds no query state, so each result depends only on the argument given.
		return TeamRepositoryUtils.extractDependencies(resource);
	}
	
	/**
	 * Returns the shared resource for the given resource.
	 * @param resource - the resource to check for share references
	 * @return the shared resource reference
	 */
	@Override
	public Object getSharedResource(Object resource) {
		return TeamRepositoryUtils.getSharedResource(resource);
	}
	
	/**
	 * Returns the team resource information of the given shared resource.
	 * @param resource - the resource that is to be looked at for resource information
	 * @return the ITeamResourceInfo object containing the resource data.
	 */
	public ITeamResourceInfo getSharedResourceInfo(Object resource){
		return TeamRepositoryUtils.getSharedResourceInfo(resource);
	}
	
	/**
	 * Determines if an object passed in is shared or not.
	 * @param resource - the object passed in
	 * @return boolean true indicates the resource is shared, else false.
	 */
	@Override
	public boolean isShared(Object resource) {
		
		return TeamRepositoryUtils.isShared(resource);
		
	}
	
	public boolean isSharedCarmaEnhancedEdit(Object resource) {
		return TeamRepositoryUtils.isSharedCarmaEnhancedEdit(resource);
	}

	public boolean isSyntaxCheckActionEnabled(Object resource, ITeamProxy.OPERATION_NAME_ENUMERATION operationName) {		
		// The caller must pass an IPhysicalResource. Any other type throws ClassCastException
		// here.
		return TeamRepositoryUtils.isSyntaxCheckActionEnabled((IPhysicalResource)resource, operationName);
	}

	@Override
	public ITeamProxy[] getTeamProxies(Object obj) {
		// getTeamProxies returns every matching proxy for the object, while getTeamProxy returns a
		// single one.
		return TeamRepositoryUtils.getTeamProxies(obj);
	}
	
	@Override
	public ITeamProxy getTeamProxy(Object obj) {
		return TeamRepositoryUtils.getTeamProxy(obj);
	}

	@Override
	public ITeamProxy[] getTeamProxiesFromSelection(IStructuredSelection selection) {
		return TeamRepositoryUtils.getTeamProxiesFromSelection(selection);
	}
	
	@Override
	public String getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY key, Object obj, IProgressMonitor monitor) {
		// The monitor is passed through unchanged, so progress and cancellation are handled by
		// TeamRepositoryUtils.
		return TeamRepositoryUtils.getRemoteResourceTeamMetadata(key, obj, monitor);
	}
	
}
