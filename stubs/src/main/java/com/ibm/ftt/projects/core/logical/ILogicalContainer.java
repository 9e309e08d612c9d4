/* Stand-in for the IDE's logical model: a logical resource holding others. */
package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IContainer;

public interface ILogicalContainer extends ILogicalResource, IContainer {
}
