package com.ibm.ftt.team.example;

import com.ibm.ftt.common.team.integration.AbstractTeamAction;
import com.ibm.ftt.common.team.integration.DefaultTeamProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.shadow.ManagedPrefixRegistry;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.team.core.TeamActionsRegistry;
import com.ibm.ftt.team.core.TeamRepositoryResolver;
import com.ibm.ftt.team.core.proxy.TeamModelProxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.example.sandbox.team.SandboxResourceInfo;
import org.example.sandbox.team.SandboxTeamProxy;

/**
 * Plays the IDE's part: sets up a small z/OS world through the stand-ins, then calls the plug-in as the IDE
 * and the stand-in team provider do, printing what each call returns.
 */
public class TeamExampleApplication implements IApplication {

	/**
	 * PAYROLL holds a non-ASCII letter, so the shadow printed at the end shows whether the code
	 * pages were applied. Its COPY line gives extractDependencies something to find.
	 */
	private static final String PAYROLL = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. PAYROLL.\n       DATA DIVISION.\n" //$NON-NLS-1$
			+ "       WORKING-STORAGE SECTION.\n           COPY EMPREC.\n       PROCEDURE DIVISION.\n" //$NON-NLS-1$
			+ "           DISPLAY 'Gehälter berechnet'.\n"; //$NON-NLS-1$
	private static final String REPORT = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. REPORT.\n" //$NON-NLS-1$
			+ "       PROCEDURE DIVISION.\n           DISPLAY 'REPORT'.\n"; //$NON-NLS-1$

	/**
	 * The order of the steps matters. Members must exist before the logical factory can wrap them.
	 * The managed prefix must be set before shareResource, because the copy lands in TEAM.COBOL.
	 */
	public Object start(IApplicationContext context) throws Exception {
		// 1. The world: a connected system (its address is plain data), a data set of two COBOL members,
		// a z/OS project with a subproject holding them, the system's managed prefix, the provider's sandbox.
		ZOSSystemImage system = new ZOSSystemImage("SYSA", "127.0.0.1", true); //$NON-NLS-1$ //$NON-NLS-2$
		// The host code page is IBM-037 and the local one ISO-8859-1, in text mode. The "cbl"
		// extension is what names the shadow PAYROLL.cbl, which step 3 reads back.
		ZOSPartitionedDataSet cobol = system.allocate("USER.COBOL", //$NON-NLS-1$
				new MVSFileMapping("IBM-037", "ISO-8859-1", "cbl", IMVSFileMapping.TransferMode.TEXT)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		LZOSProject project = new LZOSProject("PAYROLL"); //$NON-NLS-1$
		LZOSSubProject subProject = new LZOSSubProject(project, "SYSA_PAYROLL", system, "LOGICAL_SUBPROJECT"); //$NON-NLS-1$ //$NON-NLS-2$
		// The bytes come from latin1(), so they match the "ISO-8859-1" passed as their code page.
		IPhysicalResource payroll = cobol.createMember("IBM-037", "PAYROLL", latin1(PAYROLL), "ISO-8859-1", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		IPhysicalResource report = cobol.createMember("IBM-037", "REPORT", latin1(REPORT), "ISO-8859-1", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		LZOSDataSetMember payrollMember = (LZOSDataSetMember) ResourcesCorePlugin.getLogicalResourceFactory("zos").getResource(subProject, payroll); //$NON-NLS-1$
		LZOSDataSetMember reportMember = (LZOSDataSetMember) ResourcesCorePlugin.getLogicalResourceFactory("zos").getResource(subProject, report); //$NON-NLS-1$
		// Without this prefix, findDataSet("TEAM.COBOL") below returns no data set and the println
		// fails.
		ManagedPrefixRegistry.getSingleton().setManagedPrefix(system, "TEAM"); //$NON-NLS-1$
		IProject sandbox = ResourcesPlugin.getWorkspace().getRoot().getProject("payroll-sandbox"); //$NON-NLS-1$
		// The project must exist and be open before the folder can be created in it.
		sandbox.create(null);
		sandbox.open(null);
		IFolder folder = sandbox.getFolder("zOSsrc"); //$NON-NLS-1$
		folder.create(true, true, null);
		IFile reportFile = folder.getFile("REPORT.cbl"); //$NON-NLS-1$
		// REPORT is registered, not shared, so the provider's file has to exist before
		// registerResource.
		reportFile.create(latin1(REPORT), true, null); // the provider's own copy of REPORT

		// 2. The team provider shares PAYROLL (copy) and registers REPORT.
		TeamModelProxy model = TeamModelProxy.getInstance();
		// This is set before any share or register, so those calls go to the sandbox provider.
		model.setRepositoryId(SandboxTeamProxy.REPOSITORY_ID);
		// true shares by copy, so USER.COBOL keeps PAYROLL and a second PAYROLL appears under the
		// TEAM prefix.
		model.shareResource(model.getResourceInfo(payrollMember), new SandboxResourceInfo(folder, new Path("COBOL/PAYROLL")), true); //$NON-NLS-1$
		System.out.println("shared PAYROLL (copy) into " + system.findDataSet("TEAM.COBOL").getFullPath()); //$NON-NLS-1$ //$NON-NLS-2$
		model.registerResource(model.getResourceInfo(reportMember), new SandboxResourceInfo(reportFile, new Path("COBOL/REPORT.cbl"))); //$NON-NLS-1$
		System.out.println("registered REPORT with " + reportFile.getFullPath()); //$NON-NLS-1$

		// The IDE asks what is shared and by whom.
		TeamRepositoryResolver resolver = new TeamRepositoryResolver("com.ibm.ftt.team.example", "Example"); //$NON-NLS-1$ //$NON-NLS-2$
		for (IAdaptable member : subProject.members()) {
			// Members with no team proxy print "null" rather than failing on the cast.
			System.out.println(((LZOSDataSetMember) member).getPhysicalResource().getFullPath() + ": isShared=" + resolver.isShared(member) //$NON-NLS-1$
					+ ", teamProxy=" + (resolver.getTeamProxy(member) == null ? null : ((DefaultTeamProxy) resolver.getTeamProxy(member)).getProxyName()) //$NON-NLS-1$
					+ ", dependencies=" + Arrays.toString(resolver.extractDependencies(member))); //$NON-NLS-1$
		}
		for (AbstractTeamAction action : TeamActionsRegistry.getSingleton().getTeamActions()) {
			System.out.println("team action " + action.getText() + " in " + action.getMenuGroup() + ": shared=" + action.isSharedResourceAction() //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ ", nonShared=" + action.isNonSharedResourceAction() + ", any=" + action.isAnyResourceAction() //$NON-NLS-1$ //$NON-NLS-2$
					+ ", objectContributionClass=" + action.getObjectContributionClass()); //$NON-NLS-1$
		}
		System.out.println("menu groups " + Arrays.toString(TeamActionsRegistry.getSingleton().getMenuGroups())); //$NON-NLS-1$
		for (IModelResourceInfo child : model.getSharedChildren(model.getResourceInfo(subProject))) {
			System.out.println("shared child of " + subProject.getName() + ": " + child.getFullPath()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// REPORT is disconnected only after the listing, so the listing still shows it as shared.
		model.disconnectResource(model.getResourceInfo(reportMember));
		System.out.println("disconnected REPORT: isShared=" + resolver.isShared(reportMember)); //$NON-NLS-1$

		// 3. The shadow file, in the provider's code page.
		IFile shadow = folder.getFile("PAYROLL.cbl"); //$NON-NLS-1$
		// The shadow is decoded with its own charset, not the platform default, so the non-ASCII
		// letter prints intact.
		try (InputStream in = shadow.getContents()) {
			System.out.println(shadow.getFullPath() + " (" + shadow.getCharset() + "):\n" + new String(in.readAllBytes(), shadow.getCharset())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Saving keeps the projects and shadow files made above for the next run.
		ResourcesPlugin.getWorkspace().save(true, null);
		return IApplication.EXIT_OK;
	}

	/**
	 * Characters outside ISO-8859-1 would be written as '?' by getBytes.
	 */
	private static InputStream latin1(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * Nothing to release, because start runs to completion before returning.
	 */
	public void stop() {
	}
}
