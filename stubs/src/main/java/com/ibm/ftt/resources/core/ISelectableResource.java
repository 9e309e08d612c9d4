/* Stand-in for the IDE's resource model: a resource whose file mapping can be overridden. */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

public interface ISelectableResource {

	IMVSFileMapping getMVSFileMapping();

	void setMVSFileMappingOverride(IMVSFileMapping mapping);
}
