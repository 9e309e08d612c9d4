/* Stand-in for the IDE's resource model: one command of a build spec. */
package com.ibm.ftt.resources.core;

public interface IBuildCommand {

	String getBuilderName();

	void setBuilderName(String builderName);
}
