/* Stand-in for the IDE's z/OS resources: data set look-up and allocation on the stand-in host. */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

import org.eclipse.core.runtime.IProgressMonitor;

public class ZOSResourceUtils {

	public static final ZOSResourceUtils INSTANCE = new ZOSResourceUtils();

	/**
	 * The named data set on the source's system, allocated like the source when it doesn't exist.
	 */
	public IZOSDataSet getDataSet(IZOSDataSet source, String dataSetName, IProgressMonitor monitor) {
		ZOSSystemImage system = (ZOSSystemImage) source.getSystem();
		IZOSDataSet dataSet = system.findDataSet(dataSetName);
		return dataSet != null ? dataSet : system.allocate(dataSetName, source.getMVSFileMapping());
	}
}
