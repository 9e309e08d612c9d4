/*
 * Plugin activator that stores the running instance in a static field when the bundle starts and
 * clears it when it stops, so getDefault returns null outside that window. getImageDescriptor
 * turns a bundle-relative path into an image descriptor by resolving it against the bundle's root
 * directory as a local file URL.
 */
package com.ibm.ftt.team.core;

import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleContext;

public class TeamCorePlugin extends Plugin {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public TeamCorePlugin()
	{
		
	}
	public void start(BundleContext context) throws Exception {
		
		super.start(context);
		plugin = this;
	}
	
	public void stop(BundleContext context) throws Exception {
		// The instance is cleared before super.stop, so getDefault already returns null while the
		// superclass finishes shutting down.
		plugin = null;
		super.stop(context);
	}
	
	public static TeamCorePlugin getDefault() {		
		return plugin;
	}
	
	private static TeamCorePlugin plugin;

	public static final String PLUGIN_ID = "com.ibm.ftt.team.core"; //$NON-NLS-1$
	
	public static final String TEAMZ_PROJECT_NATURE = "com.ibm.teamz.core.remoteproject"; //$NON-NLS-1$
	
    public static ImageDescriptor getImageDescriptor(String relativePath)
    {
        try {
            URL installURL = new URL("file://" + Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath()); //$NON-NLS-1$ //$NON-NLS-2$
            URL url = new URL(installURL, relativePath);
            return ImageDescriptor.createFromURL(url);
        } catch (Exception e) {
            // Any exception, such as a NullPointerException when getDefault is null, yields the
            // missing-image descriptor instead of propagating.
            return ImageDescriptor.getMissingImageDescriptor();
        }
    }
	
	/**
	 * Trace identifier of this plugin
	 */
	public static final String TRACE_ID = "com.ibm.ftt.team.core";
}
