/*
 * Exercises the static helpers that trace a cached copy of a remote member back to its z/OS member
 * and to a sharing provider. They also report shared and unshared children of containers, and find
 * projects, logical resources and managed prefixes by name. The cached-copy test lays two more
 * sources of sharing over a shadow-map registration: first a CARMA session property, then an SCLM
 * registration. It checks how the answers change each time, showing that the SCLM entry outranks
 * the CARMA property, which outranks the registration. The container test shows that a
 * disconnected system hides its shared children.
 */
package com.ibm.ftt.team.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.viewers.StructuredSelection;
import org.example.sandbox.team.SandboxResourceInfo;
import org.example.sandbox.team.SandboxTeamProxy;
import org.junit.jupiter.api.Test;

public class TeamRepositoryUtilsTest {

	/**
	 * Registers the resource against the sandbox file of the given name, using that same name as
	 * the remote sandbox path; the file itself is not created.
	 */
	private static void register(StandInWorld world, Object resource, String file) throws Exception {
		world.proxy.registerResource(world.proxy.getResourceInfo(resource), new SandboxResourceInfo(world.sandbox.getFile(file), new Path(file)));
	}

	@Test
	public void cachedCopiesAnswerSclmFirstThenCarmaThenTheShadowMap() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		register(world, prog1, "PROG1.cbl");
		IZOSResource member = (IZOSResource) prog1.getPhysicalResource();
		// The cached copy is laid out as RemoteSystemsTempFiles/system/USER.COBOL/PROG1.cbl; that
		// project is shared by the whole workspace, so it is created and opened only when it does
		// not exist yet.
		IProject cache = ResourcesPlugin.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles");
		if (!cache.exists()) {
			cache.create(null);
			cache.open(null);
		}
		IFolder folder = cache.getFolder(world.system.getName());
		folder.create(true, true, null);
		folder.getFolder("USER.COBOL").create(true, true, null);
		IFile cached = folder.getFolder("USER.COBOL").getFile("PROG1.cbl");
		cached.create(new ByteArrayInputStream("x".getBytes()), true, null);
		ZFile zFile = new ZFile(cached);
		ITeamProxy sandboxProxy = TeamProxyRegistry.getSingleton().getTeamProxy(SandboxTeamProxy.REPOSITORY_ID);

		// With no properties set yet, the answers for the cached copy follow the registration of
		// PROG1 made above: the sandbox proxy and the sandbox file.
		assertSame(sandboxProxy, TeamRepositoryUtils.getTeamProxy(zFile));
		assertEquals(world.sandbox.getFile("PROG1.cbl"), TeamRepositoryUtils.getSharedResource(zFile));
		assertSame(member, TeamRepositoryUtils.convertToZOSResource(cached));
		// The cached IFile, an MVSFileResource wrapper and the logical member all convert to the
		// very same physical member instance.
		assertSame(member, TeamRepositoryUtils.convertToZOSResource(new MVSFileResource(member)));
		assertSame(member, TeamRepositoryUtils.convertToZOSResource(prog1));
		assertEquals(world.sandbox.getFile("PROG1.cbl"), TeamRepositoryUtils.convertToIResource(prog1));
		// The sandbox file is not traced back to any member, unlike the cached copy.
		assertNull(TeamRepositoryUtils.findZOSResource(world.sandbox.getFile("PROG1.cbl")));

		// The CARMA session property takes over from the registration: the cached file becomes its
		// own shared resource and no team proxy is reported.
		cached.setSessionProperty(TeamRepositoryUtils.CARMA_TEAM_RESOURCE_INFO, "CARMA");
		assertTrue(TeamRepositoryUtils.isSharedCarmaEnhancedEdit(zFile));
		assertEquals(cached, TeamRepositoryUtils.getSharedResource(zFile));
		assertNull(TeamRepositoryUtils.getTeamProxy(zFile));

		QualifiedName remoteEditFile = new QualifiedName("com.ibm.etools.team.sclm.bwb.provider.SCLMProvider", "REMOTE EDIT FILE");
		// Registering before the remote edit file property is set leaves the file unshared; only
		// once the property names the member does the same call mark it shared under the
		// repository id.
		TeamRepositoryUtils.registerResourceSCLM(cached, SandboxTeamProxy.REPOSITORY_ID);
		assertFalse(TeamRepositoryUtils.isSharedSCLM(zFile));
		cached.setPersistentProperty(remoteEditFile, "USER.COBOL(PROG1)");
		TeamRepositoryUtils.registerResourceSCLM(cached, SandboxTeamProxy.REPOSITORY_ID);
		assertTrue(TeamRepositoryUtils.isSharedSCLM(zFile));
		assertEquals(SandboxTeamProxy.REPOSITORY_ID, TeamRepositoryUtils.getRepositoryIdSCLM(zFile));
		// The SCLM registration now supplies the sandbox proxy even though the CARMA property is
		// still set on the file.
		assertSame(sandboxProxy, TeamRepositoryUtils.getTeamProxy(zFile));
		// Unregistering removes the SCLM sharing from the file again.
		TeamRepositoryUtils.unregisterResourceSCLM(zFile);
		assertFalse(TeamRepositoryUtils.isSharedSCLM(zFile));

		// After the cached file is deleted, findZOSResource still maps it to the member, but the
		// wrapper no longer yields any shared resource info.
		cached.delete(true, null);
		assertSame(member, TeamRepositoryUtils.findZOSResource(cached));
		assertNull(TeamRepositoryUtils.getSharedResourceInfo(zFile));
	}

	@Test
	public void containersAnswerForTheirChildrenUnlessTheirSystemIsDisconnected() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		LZOSDataSetMember prog2 = world.member("PROG2", "y");
		assertFalse(TeamRepositoryUtils.hasSharedChildren(world.subProject));
		assertFalse(TeamRepositoryUtils.hasSharedChildren(world.dataSet));
		register(world, prog1, "PROG1.cbl");
		assertTrue(TeamRepositoryUtils.hasSharedChildren(world.subProject));
		// With one of two members registered, both the subproject and the data set report shared
		// and unshared children at the same time.
		assertTrue(TeamRepositoryUtils.hasUnsharedChildren(world.subProject));
		assertTrue(TeamRepositoryUtils.hasSharedChildren(world.dataSet));
		assertTrue(TeamRepositoryUtils.hasUnsharedChildren(world.dataSet));
		assertTrue(TeamRepositoryUtils.selectionContainsSharedResource(new StructuredSelection(world.subProject)));
		assertFalse(TeamRepositoryUtils.selectionContainsSharedResource(new StructuredSelection(prog2)));
		// An unregistered physical member gives an empty proxy list, not null.
		assertTrue(TeamRepositoryUtils.getTeamProxiesFromPhysical(prog2.getPhysicalResource()).isEmpty());
		register(world, prog2, "PROG2.cbl");
		// Once PROG2 is registered too, no unshared child is left in either container.
		assertFalse(TeamRepositoryUtils.hasUnsharedChildren(world.subProject));
		assertFalse(TeamRepositoryUtils.hasUnsharedChildren(world.dataSet));

		// A second system created with the connected flag false, named after the first so that
		// each world gets its own offline system.
		ZOSSystemImage offline = new ZOSSystemImage("OFF" + world.system.getName(), "127.0.0.1", false);
		LZOSSubProject offlineSubProject = new LZOSSubProject(world.project, "OFFLINE", offline, "LOGICAL_SUBPROJECT");
		IPhysicalResource offlineMember = offline.allocate("USER.COBOL", world.dataSet.getMVSFileMapping())
				.createMember("IBM-037", "PROG3", new ByteArrayInputStream("z".getBytes()), "ISO-8859-1", null);
		register(world, ResourcesCorePlugin.getLogicalResourceFactory("zos").getResource(offlineSubProject, offlineMember), "PROG3.cbl");
		// Even with PROG3 registered, the subproject on the disconnected system reports no shared
		// children and no proxies.
		assertFalse(TeamRepositoryUtils.hasSharedChildren(offlineSubProject));
		assertTrue(TeamRepositoryUtils.getTeamProxiesFromContainer(offlineSubProject).isEmpty());
		assertFalse(TeamRepositoryUtils.selectionContainsSharedResource(new StructuredSelection(offlineSubProject)));
		// A selection counts as shared if any element is, so adding the connected PROG1 makes the
		// mixed selection shared.
		assertTrue(TeamRepositoryUtils.selectionContainsSharedResource(new StructuredSelection(new Object[] { offlineSubProject, prog1 })));
	}

	@Test
	public void findsProjectsTheirResourcesAndManagedPrefixes() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		// A project whose name holds a colon, used to check how such names are written in the
		// lookup string.
		LZOSProject colonProject = new LZOSProject("TEAM:" + world.project.getName());
		// Lookups take the project name prefixed with wdz_proj_; the bare name finds no project.
		String name = "wdz_proj_" + world.project.getName();

		assertSame(world.project, TeamRepositoryUtils.getProject(name));
		// The colon of the project name appears as U+0x3A in the lookup string, as this assertion
		// pairs them.
		assertSame(colonProject, TeamRepositoryUtils.getProject("wdz_proj_TEAMU+0x3A" + world.project.getName()));
		assertNull(TeamRepositoryUtils.getProject(world.project.getName()));
		assertEquals(Arrays.asList(world.subProject), TeamRepositoryUtils.getSubProjects(world.project));
		// The member comes back through the project's subproject, and its path runs from the
		// project through the subproject to the member; an unknown name gives null, not an empty
		// list.
		assertEquals(Arrays.asList(prog1), TeamRepositoryUtils.getLogicalResources(name));
		List<IPath> paths = TeamRepositoryUtils.getLogicalResourceFullPaths(name);
		assertEquals(Arrays.asList(new Path("/" + world.project.getName() + "/" + world.subProject.getName() + "/PROG1")), paths);
		assertNull(TeamRepositoryUtils.getLogicalResources("wdz_proj_NONE"));

		// The prefix is set per system, so setting it through the member and reading it through
		// the subproject, or the reverse, sees the same value.
		assertEquals("SANDBOX", TeamRepositoryUtils.getManagedPrefix(world.subProject));
		TeamRepositoryUtils.setManagedPrefix(prog1.getPhysicalResource(), "TEAM");
		assertEquals("TEAM", TeamRepositoryUtils.getManagedPrefix(world.subProject));
		TeamRepositoryUtils.setManagedPrefix(world.subProject, "USER");
		assertEquals("USER", TeamRepositoryUtils.getManagedPrefix(prog1.getPhysicalResource()));

		SandboxResourceInfo info = new SandboxResourceInfo(world.sandbox.getFile("PROG1.cbl"), new Path("COBOL/PROG1"));
		// The formatted info is a block that starts with a newline and has one dash-padded line
		// per field.
		assertEquals("\nITeamResourceInfo\n     Resource----------- L/" + world.sandbox.getName() + "/PROG1.cbl\n"
				+ "     Identifier--------- sandbox:/" + world.sandbox.getName() + "/PROG1.cbl\n     RemoteSandboxPath-- COBOL/PROG1\n"
				+ "     LocalSandboxPath--- /" + world.sandbox.getName() + "/PROG1.cbl\n", TeamRepositoryUtils.formatTeamResourceInfo(info));
		assertEquals("\nIModelResourceInfo\n     Resource----------- LOGICAL_DATASET_MEMBER " + prog1.getFullPath() + "\n",
				TeamRepositoryUtils.formatModelResourceInfo(world.proxy.getResourceInfo(prog1)));
	}
}
