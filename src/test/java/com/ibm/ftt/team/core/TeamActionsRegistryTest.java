/*
 * Checks that the team actions registry reads the contributed actions and their menu groups. Each
 * action is flattened into one pipe-joined string of its label, menu group, three scope flags and
 * contribution class, so a single array comparison covers all of them.
 */
package com.ibm.ftt.team.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.ibm.ftt.common.team.integration.AbstractTeamAction;

import org.junit.jupiter.api.Test;

public class TeamActionsRegistryTest {

	@Test
	public void readsContributedActionsAndMenuGroups() {
		// A newly constructed registry is asked first and the singleton at the end, so both must
		// list the same two groups in this order.
		assertArrayEquals(new String[] { "sandbox.changes", "sandbox.history" }, new TeamActionsRegistry().getMenuGroups());
		AbstractTeamAction[] actions = TeamActionsRegistry.getSingleton().getTeamActions();
		String[] described = new String[actions.length];
		for (int i = 0; i < actions.length; i++) {
			AbstractTeamAction action = actions[i];
			described[i] = action.getText() + "|" + action.getMenuGroup() + "|" + action.isSharedResourceAction() + "|"
					+ action.isNonSharedResourceAction() + "|" + action.isAnyResourceAction() + "|" + action.getObjectContributionClass();
		}
		assertArrayEquals(new String[] {
				"Check In|sandbox.changes|true|false|false|null",
				"Share Member|sandbox.changes|false|true|false|com.ibm.ftt.projects.zos.zoslogical.ILZOSResource",
				"Show History|sandbox.history|false|false|true|null" }, described);
		assertArrayEquals(new String[] { "sandbox.changes", "sandbox.history" }, TeamActionsRegistry.getSingleton().getMenuGroups());
	}
}
