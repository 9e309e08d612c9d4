/* Stand-in for Remote System Explorer (not on Maven Central): one active profile with a connection to each stand-in system. */
package org.eclipse.rse.core.model;

import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

import java.util.List;

public class SystemStartHere {

	public static ISystemProfile[] getActiveSystemProfiles() {
		List<ZOSSystemImage> systems = ZOSSystemImage.getSystems();
		IHost[] hosts = new IHost[systems.size()];
		for (int i = 0; i < hosts.length; i++) {
			hosts[i] = systems.get(i)::getName;
		}
		return new ISystemProfile[] { () -> hosts };
	}
}
