/* Stand-in for the IDE's resource model: its messages used here. */
package com.ibm.ftt.resources.core;

public class CoreResourcesResources {

	public static String LogicalResource_CouldNotDownload = "Could not download {0}."; //$NON-NLS-1$
}
