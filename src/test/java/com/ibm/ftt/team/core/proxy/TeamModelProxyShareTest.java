/*
 * Checks how TeamModelProxy shares z/OS members into the provider's sandbox. A copy keeps the
 * original member and a move removes it, and both land in a data set named from the managed
 * prefix. The shadow file is written as UTF-8 and recorded in the shadow map. Further tests check
 * which inputs are refused and with which messages, and how switchBuilders puts a new builder in
 * place of an old one in the subproject's build spec.
 */
package com.ibm.ftt.team.core.proxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.team.core.StandInWorld;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.example.sandbox.team.SandboxResourceInfo;
import org.example.sandbox.team.SandboxTeamProxy;
import org.junit.jupiter.api.Test;

public class TeamModelProxyShareTest {

	/**
	 * The text holds characters outside ASCII, which must survive unchanged through the ISO-8859-1
	 * member, the host copy and the UTF-8 shadow file.
	 */
	private static final String TEXT = "       DISPLAY 'Grüße ¬ ok'.\n";

	@Test
	public void sharesByCopyAndByMoveIntoTheSandbox() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", TEXT);
		LZOSDataSetMember prog2 = world.member("PROG2", TEXT);
		IFolder folder = world.sandbox.getFolder("zOSsrc");
		TeamModelProxy proxy = world.proxy;

		// The last argument chooses copy (true) or move (false); the member name is the last path
		// segment without its extension, since both PROG1 and PROG2.cbl are then found under the
		// bare member name.
		proxy.shareResource(proxy.getResourceInfo(prog1), new SandboxResourceInfo(folder, new Path("COBOL/PROG1")), true);
		proxy.shareResource(proxy.getResourceInfo(prog2), new SandboxResourceInfo(folder, new Path("COBOL/PROG2.cbl")), false);

		// The managed prefix SANDBOX takes the place of USER in USER.COBOL, giving SANDBOX.COBOL.
		ZOSPartitionedDataSet sandboxDataSet = world.system.findDataSet("SANDBOX.COBOL");
		IZOSDataSetMember copy = sandboxDataSet.findMember("PROG1");
		IZOSDataSetMember moved = sandboxDataSet.findMember("PROG2");
		// The copy keeps the source's text and its host code page.
		assertEquals(TEXT, StandInWorld.read(((IPhysicalFile) copy).getContents(), ((IPhysicalFile) copy).getCharset()));
		assertEquals("IBM-037", copy.getMVSFileMapping().getHostCodePage());
		assertNotNull(world.dataSet.findMember("PROG1"));
		assertNull(world.dataSet.findMember("PROG2"));

		// The shadow file is named after the member plus the mapping's cbl extension, and it reads
		// back as UTF-8 even though the member was written as ISO-8859-1.
		IFile shadow = folder.getFile("PROG1.cbl");
		assertEquals(TEXT, StandInWorld.read(shadow.getContents(), "UTF-8"));
		assertEquals("UTF-8", shadow.getCharset());
		assertEquals(shadow, ZOSResourceShadowMap.INSTANCE.get(copy));
		assertEquals(SandboxTeamProxy.REPOSITORY_ID, ZOSResourceShadowMap.INSTANCE.getRepositoryId(copy));
		assertEquals(folder.getFile("PROG2.cbl"), ZOSResourceShadowMap.INSTANCE.get(moved));

		// Sharing PROG1 again does not fail and leaves exactly one subproject child for the copy,
		// while the moved PROG2 is no longer a child.
		proxy.shareResource(proxy.getResourceInfo(prog1), new SandboxResourceInfo(folder, new Path("COBOL/PROG1")), true);
		List<IAdaptable> children = Arrays.asList(world.subProject.members());
		assertFalse(children.contains(prog2));
		assertEquals(1, children.stream().filter(child -> copy.equals(((LZOSDataSetMember) child).getPhysicalResource())).count());
		assertTrue(TeamRepositoryUtils.isShared(copy));
		// After sharing, the subproject's build spec holds only the provider's builder.
		assertArrayEquals(new String[] { SandboxTeamProxy.BUILDER_NAME }, world.builders());
	}

	@Test
	public void refusesSharedResourcesEmptyRemoteNamesAndMissingLocalPaths() throws Exception {
		StandInWorld world = new StandInWorld();
		TeamModelProxy proxy = world.proxy;
		IFolder folder = world.sandbox.getFolder("zOSsrc");
		LZOSDataSetMember prog1 = world.member("PROG1", TEXT);
		proxy.registerResource(proxy.getResourceInfo(prog1), new SandboxResourceInfo(folder.getFile("PROG1.cbl"), new Path("COBOL/PROG1.cbl")));

		// Each refusal is a CoreException whose message names the resource or the sandbox.
		CoreException shared = assertThrows(CoreException.class,
				() -> proxy.shareResource(proxy.getResourceInfo(prog1), new SandboxResourceInfo(folder, new Path("COBOL/PROG1")), true));
		assertEquals("The resource PROG1 is already shared.", shared.getMessage());

		LZOSDataSetMember prog2 = world.member("PROG2", TEXT);
		CoreException prefixOnly = assertThrows(CoreException.class,
				() -> proxy.shareResource(proxy.getResourceInfo(prog2), new SandboxResourceInfo(folder, Path.EMPTY), true));
		assertEquals("Only the managed prefix is specified for PROG2: the sandbox data set and member name are missing.", prefixOnly.getMessage());

		// An info whose local sandbox path is null is rejected, and the message shows null
		// together with the info's identifier.
		SandboxResourceInfo noLocalPath = new SandboxResourceInfo(folder, new Path("COBOL/PROG2")) {
			public IPath getLocalSandboxPath() {
				return null;
			}
		};
		CoreException localPath = assertThrows(CoreException.class, () -> proxy.shareResource(proxy.getResourceInfo(prog2), noLocalPath, true));
		assertEquals("The local sandbox path null of sandbox:/" + world.sandbox.getName() + "/zOSsrc is not valid.", localPath.getMessage());
		// None of the three refused shares has created the sandbox data set.
		assertNull(world.system.findDataSet("SANDBOX.COBOL"));

		// With the sandbox project closed, the download step fails, and the message names the
		// folder and the project.
		world.sandbox.close(null);
		CoreException download = assertThrows(CoreException.class,
				() -> proxy.shareResource(proxy.getResourceInfo(prog2), new SandboxResourceInfo(folder, new Path("COBOL/PROG2")), true));
		assertEquals("The resource PROG2 could not be downloaded to zOSsrc in " + world.sandbox.getName() + ".", download.getMessage());
	}

	@Test
	public void switchedBuilderTakesTheOldOnesPlaceAndKeepsTheOthersInOrder() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", TEXT);
		// A four-entry build spec with the z/OS builder in second place, so the test can see that
		// the new builder keeps that slot and the other builders keep their order.
		IBuildCommand[] spec = new IBuildCommand[4];
		String[] names = { "first.builder", "com.ibm.ftt.projects.zos.zosbuilder", "third.builder", "fourth.builder" };
		for (int i = 0; i < spec.length; i++) {
			spec[i] = world.subProject.newCommand();
			spec[i].setBuilderName(names[i]);
		}
		world.subProject.setBuildSpec(spec);

		TeamRepositoryUtils.switchBuilders(prog1, "com.ibm.ftt.projects.zos.zosbuilder", SandboxTeamProxy.BUILDER_NAME);

		assertArrayEquals(new String[] { "first.builder", SandboxTeamProxy.BUILDER_NAME, "third.builder", "fourth.builder" }, world.builders());
	}
}
