/*
 * Holds localized message strings: the static initializer has NLS fill each public static String
 * field from the properties bundle named by BUNDLE_NAME, matching each field to a key of the same
 * name.
 */
package com.ibm.ftt.team.core;

import org.eclipse.osgi.util.NLS;

/**
 * Team Core Resources class is implemented as a localized string list
 */
public final class TeamCoreResources extends NLS {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String BUNDLE_NAME = "com.ibm.ftt.team.core.TeamCoreResources";//$NON-NLS-1$

	/**
	 * These fields must stay public, static and non-final so NLS can assign them by reflection;
	 * each needs a matching key in the bundle.
	 */
	public static String  RESOURCE_ALREADY_SHARED;
	public static String  RESOURCE_NOT_SHARED;
	public static String  RESOURCE_ALREADY_REGISTERED;
	public static String  SANDBOX_PREFIX_ONLY_SPECIFIED;
	public static String  FAILED_TO_MOVE_RESOURCE;
	public static String  FAILED_TO_DOWNLOAD_RESOURCE;
	public static String LOAD_RESOURCE_IS_NOT_SUBPROJECT;
	public static String LOAD_SYSTEM_NOT_FOUND;
	public static String LOAD_SANDBOX_FILE_NOT_FOUND;
	public static String LOAD_TO_SUBPROJECT_FAILED;
	public static String LOCAL_PATH_INVALID;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, TeamCoreResources.class);
	}
	
	/**
	 * Private so the class is used only through its static fields.
	 */
	private TeamCoreResources() {
	}

}
