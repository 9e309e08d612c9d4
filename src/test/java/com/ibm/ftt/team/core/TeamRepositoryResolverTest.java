/*
 * Drives the resolver against one registered member and one unregistered member, checking each
 * question it answers. These cover whether a resource is shared, which sandbox file and info back
 * it, and which team proxies apply to members, containers and selections. They also cover which
 * copybook names come from the sandbox file, which operations are enabled, and what metadata comes
 * back. The unregistered PROG2 shows the null and fallback answers.
 */
package com.ibm.ftt.team.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamProxy.OPERATION_NAME_ENUMERATION;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.team.core.proxy.NullTeamProxy;

import java.io.ByteArrayInputStream;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StructuredSelection;
import org.example.sandbox.team.SandboxResourceInfo;
import org.example.sandbox.team.SandboxTeamProxy;
import org.junit.jupiter.api.Test;

public class TeamRepositoryResolverTest {

	@Test
	public void answersWhatIsSharedAndByWhom() throws Exception {
		StandInWorld world = new StandInWorld();
		LZOSDataSetMember prog1 = world.member("PROG1", "");
		LZOSDataSetMember prog2 = world.member("PROG2", "");
		IFile file = world.sandbox.getFile("PROG1.cbl");
		// The two COPY statements differ in case, so the expected dependencies show that both
		// forms are recognised and that each name keeps its own case.
		file.create(new ByteArrayInputStream("       COPY CUSTREC.\n       copy errors.\n".getBytes()), true, null);
		world.proxy.registerResource(world.proxy.getResourceInfo(prog1), new SandboxResourceInfo(file, new Path("COBOL/PROG1.cbl")));
		TeamRepositoryResolver resolver = new TeamRepositoryResolver("team", "Team");
		ITeamProxy sandboxProxy = TeamProxyRegistry.getSingleton().getTeamProxy(SandboxTeamProxy.REPOSITORY_ID);

		assertTrue(resolver.isShared(prog1));
		// Asking through the physical member gives the same answer as asking through the logical
		// one.
		assertTrue(resolver.isShared(prog1.getPhysicalResource()));
		assertFalse(resolver.isShared(prog2));
		assertEquals(file, resolver.getSharedResource(prog1));
		assertNull(resolver.getSharedResource(prog2));
		assertEquals("sandbox:" + file.getFullPath(), resolver.getSharedResourceInfo(prog1).getIdentifier());
		assertNull(resolver.getSharedResourceInfo(prog2));

		assertSame(sandboxProxy, resolver.getTeamProxy(prog1));
		assertNull(resolver.getTeamProxy(prog2));
		// An unshared member has no single proxy, yet the array form still holds the null proxy
		// singleton.
		assertArrayEquals(new ITeamProxy[] { NullTeamProxy.getSingleton() }, resolver.getTeamProxies(prog2));
		// A container gathers the sandbox proxy from its registered child plus the null proxy; the
		// result is compared as a set, so its order does not matter.
		assertEquals(Set.of(sandboxProxy, NullTeamProxy.getSingleton()), Set.of(resolver.getTeamProxies(world.subProject)));
		assertEquals(Set.of(sandboxProxy, NullTeamProxy.getSingleton()), Set.of(resolver.getTeamProxies(world.dataSet)));
		assertArrayEquals(new ITeamProxy[] { sandboxProxy }, resolver.getTeamProxiesFromSelection(new StructuredSelection(prog1)));

		assertArrayEquals(new IPath[] { new Path("CUSTREC"), new Path("errors") }, resolver.extractDependencies(prog1));
		// With no sandbox file behind it, PROG2 yields null rather than an empty array.
		assertNull(resolver.extractDependencies(prog2));

		// For the shared PROG1, only SYNTAX_CHECK of these three operations is enabled, while the
		// unshared PROG2 still allows BUILD.
		assertFalse(resolver.isSyntaxCheckActionEnabled(prog1.getPhysicalResource(), OPERATION_NAME_ENUMERATION.BUILD));
		assertTrue(resolver.isSyntaxCheckActionEnabled(prog1.getPhysicalResource(), OPERATION_NAME_ENUMERATION.SYNTAX_CHECK));
		assertFalse(resolver.isSyntaxCheckActionEnabled(prog1.getPhysicalResource(), OPERATION_NAME_ENUMERATION.LOCAL_SYNTAX_CHECK));
		assertTrue(resolver.isSyntaxCheckActionEnabled(prog2.getPhysicalResource(), OPERATION_NAME_ENUMERATION.BUILD));

		assertEquals("PROG1.cbl", resolver.getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY.REMOTE_PATH, prog1, null));
		assertNull(resolver.getRemoteResourceTeamMetadata(ITeamProxy.PROPERTY_KEY.IDENTIFIER, prog2, null));
		// Local metadata for the shared member's identifier comes back as an empty string, not
		// null.
		assertEquals("", TeamRepositoryUtils.getLocalResourceTeamMetadata(ITeamProxy.PROPERTY_KEY.IDENTIFIER, prog1, null));
	}
}
