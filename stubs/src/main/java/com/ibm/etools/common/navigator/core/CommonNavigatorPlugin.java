/* Stand-in for the IDE's navigator plug-in: the id of the z/OS Projects view. */
package com.ibm.etools.common.navigator.core;

public class CommonNavigatorPlugin {

	public static String getViewId() {
		return "com.ibm.ftt.ui.views.project.navigator.local"; //$NON-NLS-1$
	}
}
