/* Stand-in for the z/OS host: a system and its partitioned data sets, held in memory. Its address is plain data, never contacted. */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZOSSystemImage implements IOSImage {

	private static final Map<String, ZOSSystemImage> SYSTEMS = new LinkedHashMap<String, ZOSSystemImage>();

	final Map<String, ZOSPartitionedDataSet> dataSets = new LinkedHashMap<String, ZOSPartitionedDataSet>();
	private final String name;
	private final String ipAddress;
	private final boolean connected;

	public ZOSSystemImage(String name, String ipAddress, boolean connected) {
		this.name = name;
		this.ipAddress = ipAddress;
		this.connected = connected;
		synchronized (SYSTEMS) {
			SYSTEMS.put(name, this);
		}
	}

	public static ZOSSystemImage find(String name) {
		synchronized (SYSTEMS) {
			return SYSTEMS.get(name);
		}
	}

	public static List<ZOSSystemImage> getSystems() {
		synchronized (SYSTEMS) {
			return new ArrayList<ZOSSystemImage>(SYSTEMS.values());
		}
	}

	/**
	 * Allocates a partitioned data set whose members map to local files as the given mapping says.
	 */
	public ZOSPartitionedDataSet allocate(String dataSetName, IMVSFileMapping mapping) {
		ZOSPartitionedDataSet dataSet = new ZOSPartitionedDataSet(this, dataSetName.toUpperCase(), mapping);
		dataSets.put(dataSet.getName(), dataSet);
		return dataSet;
	}

	public ZOSPartitionedDataSet findDataSet(String dataSetName) {
		return dataSets.get(dataSetName.toUpperCase());
	}

	public String getName() {
		return name;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public boolean isConnected() {
		return connected;
	}
}
