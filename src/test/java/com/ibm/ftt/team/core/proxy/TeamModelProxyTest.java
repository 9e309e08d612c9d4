/*
 * Drives TeamModelProxy through the IModelProxy calls a team provider makes: registering, loading,
 * disconnecting, refreshing, listing projects and updating code pages. Each test builds a fresh
 * world and then checks the model's side effects. These are the ZOSResourceShadowMap entry,
 * persistent properties on workspace files, the project builders, and published or fired events.
 * Each test also checks the exact CoreException message for input the proxy rejects. Disconnect
 * and refresh both reject a resource that was never registered, so registration has to come first.
 */
package com.ibm.ftt.team.core.proxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.IResourceInfo;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LogicalProjectRegistry;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.team.core.StandInWorld;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.example.sandbox.team.SandboxResourceInfo;
import org.example.sandbox.team.SandboxTeamProxy;
import org.junit.jupiter.api.Test;

public class TeamModelProxyTest {

	/**
	 * Key of the property that marks a workspace file as the local copy of a host file; its value
	 * is the remote path, here /u/user/hello.c.
	 */
	private static final QualifiedName REMOTE_EDIT_FILE = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "REMOTE EDIT FILE");
	/**
	 * Key of the property in which the proxy records the repository id of a registered HFS file;
	 * registering sets it and disconnecting clears it.
	 */
	private static final QualifiedName TEAM_PROXY = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "TEAM PROXY");

	private static SandboxResourceInfo teamInfo(StandInWorld world, String file) {
		return new SandboxResourceInfo(world.sandbox.getFile(file), new Path("COBOL/" + file));
	}

	/** An HFS file as SCLM edits it: a workspace file with SCLM's REMOTE EDIT FILE property. */
	private static IFile sclmFile(StandInWorld world) throws CoreException {
		IFile file = world.sandbox.getFile("hello.c");
		// Creates the file with force set to true and no progress monitor; setPersistentProperty
		// below needs an existing resource and throws otherwise.
		file.create(new ByteArrayInputStream("int main;".getBytes()), true, null);
		file.setPersistentProperty(REMOTE_EDIT_FILE, "/u/user/hello.c");
		return file;
	}

	@Test
	public void registersMembersAndSclmFiles() throws Exception {
		StandInWorld world = new StandInWorld();
		TeamModelProxy proxy = world.proxy;
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		world.member("PROG2", "y");
		List<Object> published = new ArrayList<Object>();
		// Collects every resource the member's publisher announces, to check that registering
		// publishes the member exactly once.
		prog1.getPhysicalResource().getResourcePublisher().subscribe(event -> published.add(event.getResource()));

		// Registers PROG1 only; PROG2 exists so that getSharedChildren can show an unregistered
		// sibling is left out.
		proxy.registerResource(proxy.getResourceInfo(prog1), teamInfo(world, "PROG1.cbl"));

		IZOSDataSetMember member = (IZOSDataSetMember) prog1.getPhysicalResource();
		assertEquals(world.sandbox.getFile("PROG1.cbl"), ZOSResourceShadowMap.INSTANCE.get(member));
		assertEquals(SandboxTeamProxy.REPOSITORY_ID, ZOSResourceShadowMap.INSTANCE.getRepositoryId(member));
		// Registering maps the member to the sandbox file without creating that file.
		assertFalse(world.sandbox.getFile("PROG1.cbl").exists());
		assertEquals(Arrays.asList(member), published);
		// After the first registration world.builders() lists just the team builder.
		assertArrayEquals(new String[] { SandboxTeamProxy.BUILDER_NAME }, world.builders());
		assertArrayEquals(new IModelResourceInfo[] { proxy.getResourceInfo(prog1) }, proxy.getSharedChildren(proxy.getResourceInfo(world.subProject)));
		// Registering the same member a second time fails; the message names the member.
		CoreException again = assertThrows(CoreException.class, () -> proxy.registerResource(proxy.getResourceInfo(prog1), teamInfo(world, "PROG1.cbl")));
		assertEquals("The resource PROG1 is already registered with a team repository.", again.getMessage());

		IFile hfsFile = sclmFile(world);
		// An HFS file goes in wrapped in a ZFile; for it, registration records the repository id
		// in the file's TEAM PROXY property.
		proxy.registerResource(proxy.getResourceInfo(new ZFile(hfsFile)), new SandboxResourceInfo(hfsFile, new Path("hello.c")));
		assertEquals(SandboxTeamProxy.REPOSITORY_ID, hfsFile.getPersistentProperty(TEAM_PROXY));
	}

	@Test
	public void loadsASandboxMemberIntoAnHfsSubproject() throws Exception {
		StandInWorld world = new StandInWorld();
		TeamModelProxy proxy = world.proxy;
		// Creates member PROG9 with content z in data set SANDBOX.COBOL on the host, which is
		// where loadResource finds it for remote path COBOL/PROG9.cpy.
		world.system.allocate("SANDBOX.COBOL", world.dataSet.getMVSFileMapping()).createMember("IBM-037", "PROG9",
				new ByteArrayInputStream("z".getBytes()), "ISO-8859-1", null);
		// A z/OS UNIX subproject; loadResource accepts only a project or this kind of subproject,
		// as the notProject case below shows.
		LZOSSubProject hfs = new LZOSSubProject(world.project, "HFS", world.system, "LOGICAL_HFS_SUBPROJECT");
		IModelResourceInfo target = proxy.getResourceInfo(hfs);
		// The transfer mode and code pages set on the target info are copied onto the loaded
		// member's file mapping.
		target.setTransferMode(IResourceInfo.TRANSFER_MODE.TEXT);
		target.setRemoteCodePage("IBM-1047");
		target.setLocalCodePage("UTF-8");
		List<Object> fired = new ArrayList<Object>();
		// Records the resource of each logical UI event; the broker is shared, so the check below
		// tests membership rather than the exact list.
		LogicalUIEventBroker.getInstance().addListener(event -> fired.add(event.getEvent().getResource()));

		IModelResourceInfo loaded = proxy.loadResource(target, teamInfo(world, "PROG9.cpy"));

		// The loaded member sits under the HFS subproject and is named after the team file without
		// its extension: PROG9.cpy gives PROG9.
		LZOSDataSetMember member = (LZOSDataSetMember) loaded.getResource();
		assertEquals(hfs, member.getLogicalParent());
		assertEquals("PROG9", member.getName());
		IMVSFileMapping mapping = member.getMVSFileMapping();
		// The host and local code pages and the transfer mode come from the target info; the
		// extension cpy comes from the team file.
		assertEquals(Arrays.asList("IBM-1047", "UTF-8", "cpy", IMVSFileMapping.TransferMode.TEXT),
				Arrays.asList(mapping.getHostCodePage(), mapping.getLocalCodePage(), mapping.getLocalFileExtension(), mapping.getTransferMode2()));
		assertEquals(world.sandbox.getFile("PROG9.cpy"), ZOSResourceShadowMap.INSTANCE.get((IZOSDataSetMember) member.getPhysicalResource()));
		assertTrue(fired.contains(member));
		// Loading also makes the subproject adapt to build commands whose first builder is the
		// team builder.
		assertEquals(SandboxTeamProxy.BUILDER_NAME, Platform.getAdapterManager().getAdapter(hfs, IBuildCommand[].class)[0].getBuilderName());

		// world.subProject is not a z/OS UNIX subproject, so loading into it is rejected.
		CoreException notProject = assertThrows(CoreException.class, () -> proxy.loadResource(proxy.getResourceInfo(world.subProject), teamInfo(world, "PROG9.cpy")));
		assertEquals("The resource " + world.subProject.getName() + " is not a project or a z/OS UNIX subproject; a resource can only be loaded into one.", notProject.getMessage());
		// A new project built only from a name has no system, which loadResource reports.
		CoreException noSystem = assertThrows(CoreException.class, () -> proxy.loadResource(proxy.getResourceInfo(new LZOSProject("EMPTY" + world.system.getName())), teamInfo(world, "PROG9.cpy")));
		assertEquals("No system was found for EMPTY" + world.system.getName() + ".", noSystem.getMessage());
		// PROG8 was never created, so the lookup fails; the message gives the member as
		// system:dataset(member).
		CoreException noMember = assertThrows(CoreException.class, () -> proxy.loadResource(target, teamInfo(world, "PROG8.cpy")));
		assertEquals("The sandbox member " + world.system.getName() + ":SANDBOX.COBOL(PROG8) was not found on system " + world.system.getName() + ".", noMember.getMessage());
	}

	@Test
	public void disconnectsAndRestoresTheDefaultBuilderWhenNothingIsLeftShared() throws Exception {
		StandInWorld world = new StandInWorld();
		TeamModelProxy proxy = world.proxy;
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		LZOSDataSetMember prog2 = world.member("PROG2", "y");
		proxy.registerResource(proxy.getResourceInfo(prog1), teamInfo(world, "PROG1.cbl"));
		proxy.registerResource(proxy.getResourceInfo(prog2), teamInfo(world, "PROG2.cbl"));

		// With PROG2 still shared, disconnecting PROG1 clears its shadow mapping but keeps the
		// team builder.
		proxy.disconnectResource(proxy.getResourceInfo(prog1));
		assertNull(ZOSResourceShadowMap.INSTANCE.get((IZOSDataSetMember) prog1.getPhysicalResource()));
		assertArrayEquals(new String[] { SandboxTeamProxy.BUILDER_NAME }, world.builders());
		proxy.disconnectResource(proxy.getResourceInfo(prog2));
		// Once no member is shared, the project's builder goes back to the default z/OS builder.
		assertArrayEquals(new String[] { "com.ibm.ftt.projects.zos.zosbuilder" }, world.builders());
		// Disconnecting twice fails because the resource is no longer shared.
		CoreException notShared = assertThrows(CoreException.class, () -> proxy.disconnectResource(proxy.getResourceInfo(prog2)));
		assertEquals("The resource PROG2 is not shared.", notShared.getMessage());

		IFile hfsFile = sclmFile(world);
		// Sets the property by hand so that disconnect can be checked without registering the file
		// first.
		hfsFile.setPersistentProperty(TEAM_PROXY, SandboxTeamProxy.REPOSITORY_ID);
		proxy.disconnectResource(proxy.getResourceInfo(new ZFile(hfsFile)));
		assertNull(hfsFile.getPersistentProperty(TEAM_PROXY));
	}

	@Test
	public void refreshesOnlySharedResources() throws Exception {
		StandInWorld world = new StandInWorld();
		TeamModelProxy proxy = world.proxy;
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		proxy.registerResource(proxy.getResourceInfo(prog1), teamInfo(world, "PROG1.cbl"));
		proxy.refreshResource(proxy.getResourceInfo(prog1));
		// An unregistered member cannot be refreshed; the message is the same as the one from
		// disconnect.
		CoreException notShared = assertThrows(CoreException.class, () -> proxy.refreshResource(proxy.getResourceInfo(world.member("PROG2", "y"))));
		assertEquals("The resource PROG2 is not shared.", notShared.getMessage());
	}

	@Test
	public void listsZosProjectsAndUpdatesCodePages() throws Exception {
		StandInWorld world = new StandInWorld();
		TeamModelProxy proxy = world.proxy;
		((LogicalProjectRegistry) ResourcesCorePlugin.getLogicalProjectRegistry()).add("LOCAL", () -> new IAdaptable[0]);
		List<Object> projects = new ArrayList<Object>();
		for (IModelResourceInfo info : proxy.getProjects()) {
			projects.add(info.getResource());
		}
		assertTrue(projects.contains(world.project));
		assertFalse(projects.contains(ResourcesCorePlugin.getLogicalProjectRegistry().find("LOCAL")));

		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		IModelResourceInfo info = proxy.getResourceInfo(prog1);
		info.setTransferMode(IResourceInfo.TRANSFER_MODE.BINARY);
		info.setRemoteCodePage("IBM-1047");
		info.setLocalCodePage("UTF-8");
		// updateCodePages writes the info's transfer mode and code pages onto the member's
		// mapping, while the extension stays cbl.
		proxy.updateCodePages(info);
		IMVSFileMapping mapping = prog1.getMVSFileMapping();
		assertEquals(Arrays.asList("IBM-1047", "UTF-8", "cbl", IMVSFileMapping.TransferMode.BINARY),
				Arrays.asList(mapping.getHostCodePage(), mapping.getLocalCodePage(), mapping.getLocalFileExtension(), mapping.getTransferMode2()));
	}
}
