/*
 * Checks that the plug-in activator has run, that an image descriptor can be built from a file
 * inside the bundle, and that the message strings load and bind their argument.
 */
package com.ibm.ftt.team.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.Test;

public class TeamCorePluginTest {

	@Test
	public void activatorRunsAndMessagesLoad() {
		assertNotNull(TeamCorePlugin.getDefault());
		ImageDescriptor descriptor = TeamCorePlugin.getImageDescriptor("META-INF/MANIFEST.MF");
		// The test fails if the lookup comes back as the shared missing-image descriptor.
		assertNotSame(ImageDescriptor.getMissingImageDescriptor(), descriptor);
		assertEquals("The resource PROG1 is not shared.", NLS.bind(TeamCoreResources.RESOURCE_NOT_SHARED, "PROG1"));
	}
}
