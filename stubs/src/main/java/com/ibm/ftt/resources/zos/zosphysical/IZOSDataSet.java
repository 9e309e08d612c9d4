/* Stand-in for the IDE's z/OS resources: a data set. */
package com.ibm.ftt.resources.zos.zosphysical;

public interface IZOSDataSet extends IZOSResource {
}
