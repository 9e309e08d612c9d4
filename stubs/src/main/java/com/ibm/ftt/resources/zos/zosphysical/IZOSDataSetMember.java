/* Stand-in for the IDE's z/OS resources: a member of a partitioned data set. */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

public interface IZOSDataSetMember extends IZOSResource {

	IZOSDataSet getDataset();

	void setMVSFileMappingOverride(IMVSFileMapping mapping);
}
