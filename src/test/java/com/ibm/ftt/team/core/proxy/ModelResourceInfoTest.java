/*
 * Checks how ModelResourceInfo describes the objects it can wrap: projects, MVS and HFS
 * subprojects, logical and physical members, data sets and a plain string that is none of these.
 * The details helper flattens one info into ten values, so each kind of object is checked with a
 * single comparison. The other tests cover code pages and transfer mode, which the info reads from
 * the member's mapping unless values are set on the info itself. They also cover the connection to
 * the system and the label, image and label provider.
 */
package com.ibm.ftt.team.core.proxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.IModelResourceInfo.SUBSYSTEM_TYPE;
import com.ibm.ftt.common.team.integration.IResourceInfo.TRANSFER_MODE;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.team.core.StandInWorld;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.Path;
import org.example.sandbox.team.SandboxResourceInfo;
import org.junit.jupiter.api.Test;

public class ModelResourceInfoTest {

	/** name, full path, folder, systems, physical container, subsystem, project, subproject, parent, children */
	private static List<Object> details(Object resource) {
		// Children and parent are reduced to their wrapped resources, and a missing parent becomes
		// the word none; full path and container name go through String.valueOf, so a null shows
		// as the text null.
		ModelResourceInfo info = new ModelResourceInfo(resource);
		List<Object> children = new ArrayList<Object>();
		for (IModelResourceInfo child : info.getChildren()) {
			children.add(child.getResource());
		}
		IModelResourceInfo parent = info.getParent();
		return Arrays.asList(info.getName(), String.valueOf(info.getFullPath()), info.isFolder(), Arrays.asList(info.getSystems()),
				String.valueOf(info.getPhysicalContainerName()), info.getSubsystemType(), info.isProject(), info.isSubproject(),
				parent == null ? "none" : String.valueOf(parent.getResource()), children);
	}

	@Test
	public void describesProjectsSubprojectsMembersAndUnknownObjects() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		// An HFS subproject on the same system, created after the world's subproject, so the
		// project lists its children in that order.
		LZOSSubProject hfs = new LZOSSubProject(world.project, "HFS", world.system, "LOGICAL_HFS_SUBPROJECT");
		String project = world.project.getName();
		String sub = world.subProject.getName();
		// The systems are given as the one address the world's system was created with.
		List<String> address = Arrays.asList("127.0.0.1");

		// The project's parent shows as the text null rather than none, so getParent returns an
		// info whose resource is null.
		assertEquals(Arrays.asList(project, "/" + project, true, address, "null", SUBSYSTEM_TYPE.NONE, true, false, "null",
				Arrays.asList(world.subProject, hfs)), details(world.project));
		assertEquals(Arrays.asList(sub, "/" + project + "/" + sub, true, address, "null", SUBSYSTEM_TYPE.MVS, false, true,
				world.project.toString(), Arrays.asList(prog1)), details(world.subProject));
		// The HFS subproject kind maps to USS, while the ordinary subproject maps to MVS.
		assertEquals(SUBSYSTEM_TYPE.USS, new ModelResourceInfo(hfs).getSubsystemType());
		// The logical member's path runs through project and subproject, while the physical
		// member's runs through system and data set; both report USER.COBOL as their container.
		assertEquals(Arrays.asList("PROG1", "/" + project + "/" + sub + "/PROG1", false, address, "USER.COBOL", SUBSYSTEM_TYPE.MVS, false, false,
				world.subProject.toString(), Arrays.asList()), details(prog1));
		assertEquals(Arrays.asList("PROG1", "/" + world.system.getName() + "/USER.COBOL/PROG1", false, address, "USER.COBOL", SUBSYSTEM_TYPE.MVS,
				false, false, world.dataSet.toString(), Arrays.asList()), details(prog1.getPhysicalResource()));
		// A data set counts as a folder and lists the physical member as its first child.
		assertTrue(new ModelResourceInfo(world.dataSet).isFolder());
		assertEquals(prog1.getPhysicalResource(), new ModelResourceInfo(world.dataSet).getChildren()[0].getResource());
		// A plain object gets a null name, no systems, the NONE subsystem and no parent at all,
		// which shows as none.
		assertEquals(Arrays.asList(null, "null", false, Arrays.asList(), "null", SUBSYSTEM_TYPE.NONE, false, false, "none", Arrays.asList()),
				details("plain text"));

		// Two separate infos for the same resource are equal.
		assertTrue(new ModelResourceInfo(prog1).equals(new ModelResourceInfo(prog1)));
		assertFalse(new ModelResourceInfo(prog1).equals(new ModelResourceInfo(world.subProject)));
		// There is no shared resource before registration; a new info made after registerResource
		// reports the sandbox file.
		assertNull(new ModelResourceInfo(prog1).getSharedResource());
		world.proxy.registerResource(world.proxy.getResourceInfo(prog1), new SandboxResourceInfo(world.sandbox.getFile("PROG1.cbl"), new Path("PROG1.cbl")));
		assertEquals(world.sandbox.getFile("PROG1.cbl"), new ModelResourceInfo(prog1).getSharedResource());
	}

	@Test
	public void codePagesAndTransferModeSetOnTheInfoWinOverTheMapping() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		ModelResourceInfo info = new ModelResourceInfo(prog1);
		// By default both code pages and the transfer mode come from the data set's mapping.
		assertEquals(Arrays.asList("ISO-8859-1", "IBM-037", TRANSFER_MODE.TEXT), Arrays.asList(info.getLocalCodePage(), info.getRemoteCodePage(), info.getTransferMode()));
		// The override is set after the info was created and still changes its mode, so the
		// mapping is read on each call rather than at construction.
		prog1.setMVSFileMappingOverride(new MVSFileMapping(null, null, null, IMVSFileMapping.TransferMode.BINARY));
		assertEquals(TRANSFER_MODE.BINARY, info.getTransferMode());
		// Values set on the info take precedence over the mapping, so TEXT wins over the BINARY
		// override.
		info.setLocalCodePage("UTF-8");
		info.setRemoteCodePage("IBM-1047");
		info.setTransferMode(TRANSFER_MODE.TEXT);
		assertEquals(Arrays.asList("UTF-8", "IBM-1047", TRANSFER_MODE.TEXT), Arrays.asList(info.getLocalCodePage(), info.getRemoteCodePage(), info.getTransferMode()));
		ModelResourceInfo plain = new ModelResourceInfo("plain text");
		// A plain object has no mapping, so all three values are null.
		assertEquals(Arrays.asList(null, null, null), Arrays.asList(plain.getLocalCodePage(), plain.getRemoteCodePage(), plain.getTransferMode()));
	}

	@Test
	public void connectsThroughTheRemoteSystemExplorerHostOfTheSystem() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		// The connection's alias is the system name, whether reached from the logical or the
		// physical member.
		assertEquals(world.system.getName(), new ModelResourceInfo(prog1).getConnection().getAliasName());
		assertEquals(world.system.getName(), new ModelResourceInfo(prog1.getPhysicalResource()).getConnection().getAliasName());
		assertNull(new ModelResourceInfo("plain text").getConnection());
	}

	@Test
	public void labelsComeFromTheNavigatorDecoratedByTheWorkbench() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", "x");
		// A member's text is its name, and it has an image; a plain object has neither.
		assertEquals("PROG1", new ModelResourceInfo(prog1).getText());
		assertNotNull(new ModelResourceInfo(prog1).getImage());
		assertNull(new ModelResourceInfo("plain text").getText());
		assertNull(new ModelResourceInfo("plain text").getImage());
		assertEquals(world.project.getName(), TeamRepositoryUtils.getDecoratingLabelProvider().getText(world.project));
		// The member's image is 16 by 16 pixels.
		assertArrayEquals(new int[] { 16, 16 }, new int[] { new ModelResourceInfo(prog1).getImage().getBounds().width,
				new ModelResourceInfo(prog1).getImage().getBounds().height });
		// All infos share one decorating label provider instance, whatever they wrap.
		assertSame(new ModelResourceInfo(prog1).getDecoratingLabelProvider(), new ModelResourceInfo("plain text").getDecoratingLabelProvider());
	}
}
