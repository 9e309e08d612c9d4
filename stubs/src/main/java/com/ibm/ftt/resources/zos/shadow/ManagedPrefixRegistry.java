/* Stand-in for the IDE's shadow area: the managed (sandbox) data set prefix of each system. */
package com.ibm.ftt.resources.zos.shadow;

import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.HashMap;
import java.util.Map;

public class ManagedPrefixRegistry {

	private static final ManagedPrefixRegistry SINGLETON = new ManagedPrefixRegistry();

	private final Map<String, String> prefixes = new HashMap<String, String>();

	public static ManagedPrefixRegistry getSingleton() {
		return SINGLETON;
	}

	public synchronized String getManagedPrefix(IOSImage system) {
		return system == null ? null : prefixes.get(system.getName());
	}

	public synchronized void setManagedPrefix(IOSImage system, String prefix) {
		prefixes.put(system.getName(), prefix);
	}
}
