/* Stand-in for the IDE's z/OS resources: names a data set or member on a system. */
package com.ibm.ftt.resources.zos.zosfactory;

public interface IZOSResourceIdentifier {

	void setSystem(String system);

	void setDataSetName(String dataSetName);

	void setMemberName(String memberName);
}
