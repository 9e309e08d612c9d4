package com.ibm.ftt.team.core;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.shadow.ManagedPrefixRegistry;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.team.core.proxy.TeamModelProxy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.example.sandbox.team.SandboxTeamProxy;

/**
 * A small world of the stand-ins, as the IDE sets it up: a connected system with the data set USER.COBOL
 * (members in IBM-037, read as ISO-8859-1 .cbl files), a z/OS project with a subproject on the system, the
 * managed prefix SANDBOX, a workspace project for the provider's sandbox, and the model proxy set to the
 * stand-in provider.
 */
public class StandInWorld {

	/**
	 * This counter is shared by every world in the test run. Workspace projects outlive a single
	 * test, and creating an existing project throws, so each world needs fresh names.
	 */
	private static int count = 0;

	public final ZOSSystemImage system;
	public final ZOSPartitionedDataSet dataSet;
	public final LZOSProject project;
	public final LZOSSubProject subProject;
	public final IProject sandbox;
	public final TeamModelProxy proxy = TeamModelProxy.getInstance();

	public StandInWorld() throws CoreException {
		// n makes the system, project, subproject and sandbox names unique, e.g. SYS3, PROJ3, SUB3
		// and sandbox3.
		int n = next();
		system = new ZOSSystemImage("SYS" + n, "127.0.0.1", true);
		dataSet = system.allocate("USER.COBOL", new MVSFileMapping("IBM-037", "ISO-8859-1", "cbl", IMVSFileMapping.TransferMode.TEXT));
		project = new LZOSProject("PROJ" + n);
		subProject = new LZOSSubProject(project, "SUB" + n, system, "LOGICAL_SUBPROJECT");
		// With this prefix, sharing from USER.COBOL writes into SANDBOX.COBOL.
		ManagedPrefixRegistry.getSingleton().setManagedPrefix(system, "SANDBOX");
		sandbox = ResourcesPlugin.getWorkspace().getRoot().getProject("sandbox" + n);
		sandbox.create(null);
		sandbox.open(null);
		// The model proxy is one instance for all worlds, so each world sets the repository id
		// again.
		proxy.setRepositoryId(SandboxTeamProxy.REPOSITORY_ID);
	}

	/**
	 * Synchronized so worlds built in parallel still get distinct numbers.
	 */
	private static synchronized int next() {
		return ++count;
	}

	/** A new member of USER.COBOL, in the subproject. */
	public LZOSDataSetMember member(String name, String text) throws CoreException {
		// The text is encoded as ISO-8859-1 to match the local code page named next to it.
		IZOSDataSetMember member = dataSet.createMember("IBM-037", name, new ByteArrayInputStream(text.getBytes(ISO_8859_1)), "ISO-8859-1", null);
		return (LZOSDataSetMember) ResourcesCorePlugin.getLogicalResourceFactory("zos").getResource(subProject, member);
	}

	/** The builder names of the subproject's build spec. */
	public String[] builders() {
		// Entries of the spec may be null; they come back as null names instead of failing.
		IBuildCommand[] spec = Platform.getAdapterManager().getAdapter(subProject, IBuildCommand[].class);
		String[] names = new String[spec.length];
		for (int i = 0; i < spec.length; i++) {
			names[i] = spec[i] == null ? null : spec[i].getBuilderName();
		}
		return names;
	}

	/**
	 * Takes ownership of in and closes it even when reading fails.
	 */
	public static String read(InputStream in, String charset) throws IOException {
		try (InputStream contents = in) {
			return new String(contents.readAllBytes(), charset);
		}
	}
}
