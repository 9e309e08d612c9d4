/* Stand-in for a team provider: its information on one resource of its local sandbox. */
package org.example.sandbox.team;

import com.ibm.ftt.common.team.integration.ITeamResourceInfo;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

public class SandboxResourceInfo implements ITeamResourceInfo {

	private final IResource resource;
	private final IPath remoteSandboxPath;

	/**
	 * @param resource - the local resource, a file or, to share into, a sandbox folder
	 * @param remoteSandboxPath - data set segment / member[.extension]
	 */
	public SandboxResourceInfo(IResource resource, IPath remoteSandboxPath) {
		this.resource = resource;
		this.remoteSandboxPath = remoteSandboxPath;
	}

	public Object getResource() {
		return resource;
	}

	public String getIdentifier() {
		return "sandbox:" + resource.getFullPath(); //$NON-NLS-1$
	}

	public IPath getRemoteSandboxPath() {
		return remoteSandboxPath;
	}

	public IPath getLocalSandboxPath() {
		return resource.getFullPath();
	}

	public String getLocalCodePage() {
		return "UTF-8"; //$NON-NLS-1$
	}
}
