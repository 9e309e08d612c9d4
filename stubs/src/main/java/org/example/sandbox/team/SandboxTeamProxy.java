/* Stand-in for a team provider: its proxy keeps files in local sandbox projects of the workspace and builds them itself. */
package org.example.sandbox.team;

import com.ibm.ftt.common.team.integration.DefaultTeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

public class SandboxTeamProxy extends DefaultTeamProxy {

	public static final String REPOSITORY_ID = "org.example.sandbox.team.repository"; //$NON-NLS-1$
	public static final String BUILDER_NAME = "org.example.sandbox.team.builder"; //$NON-NLS-1$

	private static final Pattern COPY_STATEMENT = Pattern.compile("\\bCOPY\\s+([A-Z0-9@#$-]+)", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

	public String getProxyName() {
		return "SANDBOX_TEAM_PROXY"; //$NON-NLS-1$
	}

	/** Team information for a workspace resource; its remote path is its path in its project. */
	public ITeamResourceInfo getResourceInfo(Object resource) {
		if (resource instanceof IResource) {
			return new SandboxResourceInfo((IResource) resource, ((IResource) resource).getProjectRelativePath());
		}
		return null;
	}

	/** Builds are the provider's, syntax checks the IDE's, local syntax checks none. */
	public OPERATION_SUPPORT_TYPE_ENUMERATION getOperationSupportType(OPERATION_NAME_ENUMERATION operation) {
		switch (operation) {
		case BUILD:
			return OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM;
		case SYNTAX_CHECK:
			return OPERATION_SUPPORT_TYPE_ENUMERATION.MODEL;
		default:
			return OPERATION_SUPPORT_TYPE_ENUMERATION.NONE;
		}
	}

	public String getBuilderName() {
		return BUILDER_NAME;
	}

	public String getTeamMetadataProperty(PROPERTY_KEY key, ITeamResourceInfo info, IProgressMonitor monitor) {
		if (info == null) {
			return null;
		}
		return key == PROPERTY_KEY.IDENTIFIER ? info.getIdentifier() : info.getRemoteSandboxPath().toString();
	}

	/** The copybooks that the file's COPY statements name. */
	public IPath[] extractDependencies(ITeamResourceInfo info) throws CoreException {
		IFile file = (IFile) info.getResource();
		String text;
		try (InputStream in = file.getContents()) {
			text = new String(in.readAllBytes(), file.getCharset());
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, REPOSITORY_ID, e.toString(), e));
		}
		List<IPath> dependencies = new ArrayList<IPath>();
		Matcher matcher = COPY_STATEMENT.matcher(text);
		while (matcher.find()) {
			dependencies.add(new Path(matcher.group(1)));
		}
		return dependencies.toArray(new IPath[dependencies.size()]);
	}
}
