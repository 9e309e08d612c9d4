/* Stand-in for the IDE's resource model: a z/OS system. */
package com.ibm.ftt.resources.core.physical;

public interface IOSImage {

	String getName();

	String getIpAddress();

	boolean isConnected();
}
