/* Stand-in for the IDE's z/OS resources: finds a data set or member on the systems of the stand-in host. */
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

public class ZOSPhysicalResourceFinder {

	public IPhysicalResource findPhysicalResource(IZOSResourceIdentifier identifier) {
		ZOSResourceIdentifier id = (ZOSResourceIdentifier) identifier;
		ZOSSystemImage system = ZOSSystemImage.find(id.system);
		ZOSPartitionedDataSet dataSet = system == null || id.dataSetName == null ? null : system.findDataSet(id.dataSetName);
		if (dataSet == null || id.memberName == null) {
			return dataSet;
		}
		return dataSet.findMember(id.memberName);
	}
}
