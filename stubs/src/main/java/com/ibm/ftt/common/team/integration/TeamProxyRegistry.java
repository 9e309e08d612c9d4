/* Stand-in for the IDE's team integration: the team proxies contributed by team providers' plug-ins. */
package com.ibm.ftt.common.team.integration;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class TeamProxyRegistry {

	private static TeamProxyRegistry singleton = null;

	private Map<String, ITeamProxy> proxies = null;

	public static TeamProxyRegistry getSingleton() {
		if (singleton == null) {
			singleton = new TeamProxyRegistry();
		}
		return singleton;
	}

	public ITeamProxy getTeamProxy(String repositoryId) {
		return getProxies().get(repositoryId);
	}

	/**
	 * The proxy of the first team provider that has team information for the resource.
	 */
	public ITeamProxy getAssociatedTeamProxy(Object resource) {
		for (ITeamProxy proxy : getProxies().values()) {
			if (proxy.getResourceInfo(resource) != null) {
				return proxy;
			}
		}
		return null;
	}

	private synchronized Map<String, ITeamProxy> getProxies() {
		if (proxies == null) {
			proxies = new LinkedHashMap<String, ITeamProxy>();
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(
					"com.ibm.ftt.common.team.integration.teamProxies"); //$NON-NLS-1$
			for (IConfigurationElement element : elements) {
				try {
					proxies.put(element.getAttribute("repositoryId"), (ITeamProxy) element.createExecutableExtension("class")); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (CoreException e) {
					Platform.getLog(TeamProxyRegistry.class).log(e.getStatus());
				}
			}
		}
		return proxies;
	}
}
