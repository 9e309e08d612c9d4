/* Stand-in for the IDE's logical model: a subproject on one system, with its build spec. */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.IBuildableResource;
import com.ibm.ftt.resources.core.physical.IOSImage;

public class LZOSSubProject extends LogicalResource implements ILogicalSubProject, IRemoteSubProject, IBuildableResource {

	private final IOSImage system;
	IBuildCommand[] buildSpec;

	/**
	 * @param type - LOGICAL_SUBPROJECT, or LOGICAL_HFS_SUBPROJECT for one of z/OS UNIX files
	 */
	public LZOSSubProject(LZOSProject project, String name, IOSImage system, String type) {
		super(project, name, type);
		this.system = system;
		IBuildCommand builder = newCommand();
		builder.setBuilderName("com.ibm.ftt.projects.zos.zosbuilder"); //$NON-NLS-1$
		buildSpec = new IBuildCommand[] { builder };
	}

	public IOSImage[] getSystems() {
		return new IOSImage[] { system };
	}

	IOSImage getSystem() {
		return system;
	}

	public IBuildCommand newCommand() {
		return new BuildCommand();
	}

	public void setBuildSpec(IBuildCommand[] commands) {
		buildSpec = commands.clone();
	}

	private static class BuildCommand implements IBuildCommand {

		private String builderName;

		public String getBuilderName() {
			return builderName;
		}

		public void setBuilderName(String name) {
			builderName = name;
		}
	}
}
