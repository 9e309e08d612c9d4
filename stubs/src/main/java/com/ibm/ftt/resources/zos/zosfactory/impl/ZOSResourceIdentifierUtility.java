/* Stand-in for the IDE's z/OS resources: makes resource identifiers. */
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;

public class ZOSResourceIdentifierUtility {

	public static IZOSResourceIdentifier createZOSResourceIdentifier() {
		return new ZOSResourceIdentifier();
	}

	static class ZOSResourceIdentifier implements IZOSResourceIdentifier {

		String system;
		String dataSetName;
		String memberName;

		public void setSystem(String system) {
			this.system = system;
		}

		public void setDataSetName(String dataSetName) {
			this.dataSetName = dataSetName;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

		/** system:DATA.SET(MEMBER) */
		public String toString() {
			return system + ":" + dataSetName + (memberName == null ? "" : "(" + memberName + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
	}
}
