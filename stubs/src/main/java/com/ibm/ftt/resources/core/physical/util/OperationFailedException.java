/* Stand-in for the IDE's resource model: a failed operation on a resource. */
package com.ibm.ftt.resources.core.physical.util;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class OperationFailedException extends CoreException {

	private static final long serialVersionUID = 1L;

	public OperationFailedException(String message, String pluginId, int code, Throwable exception) {
		super(new Status(IStatus.ERROR, pluginId, code, message, exception));
	}
}
