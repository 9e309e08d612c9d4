/* Stand-in for the IDE's resource model plug-in: the activator of the stand-in bundle, its registries and factories. */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResourceFactory;
import com.ibm.ftt.projects.zos.zoslogical.impl.LogicalAdapterFactory;
import com.ibm.ftt.projects.zos.zoslogical.impl.LogicalProjectRegistry;
import com.ibm.ftt.projects.zos.zoslogical.impl.LogicalResource;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class ResourcesCorePlugin extends Plugin {

	private static final LogicalProjectRegistry LOGICAL_PROJECTS = new LogicalProjectRegistry();
	private static final LZOSResourceFactory ZOS_FACTORY = LZOSResourceFactory.INSTANCE;
	private static final ZOSPhysicalResourceFinder ZOS_FINDER = new ZOSPhysicalResourceFinder();

	/** Registers the adapters of logical resources, as the IDE does. */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		Platform.getAdapterManager().registerAdapters(new LogicalAdapterFactory(), LogicalResource.class);
	}

	public static IAbstractProjectRegistry getLogicalProjectRegistry() {
		return LOGICAL_PROJECTS;
	}

	public static Object getPhysicalResourceFinder(String type) {
		return "zos".equals(type) ? ZOS_FINDER : null; //$NON-NLS-1$
	}

	public static IAbstractResourceFactory getLogicalResourceFactory(String type) {
		return "zos".equals(type) ? ZOS_FACTORY : null; //$NON-NLS-1$
	}
}
