/* Stand-in for the IDE's resource model: a physical resource with contents. */
package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.InputStream;

public interface IPhysicalFile extends IPhysicalResource {

	/** The contents, in the local code page given by getCharset(). */
	InputStream getContents() throws OperationFailedException;

	String getCharset() throws OperationFailedException;
}
