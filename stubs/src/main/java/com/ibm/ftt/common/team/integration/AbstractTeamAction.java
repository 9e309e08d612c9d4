/* Stand-in for the IDE's team integration: a team action contributed through the actions extension point. */
package com.ibm.ftt.common.team.integration;

import org.eclipse.jface.action.Action;

public abstract class AbstractTeamAction extends Action {

	private boolean sharedResourceAction;
	private boolean nonSharedResourceAction;
	private boolean anyResourceAction;
	private String objectContributionClass;
	private String menuGroup;

	public void setSharedResourceAction(boolean shared) {
		sharedResourceAction = shared;
	}

	public boolean isSharedResourceAction() {
		return sharedResourceAction;
	}

	public void setNonSharedResourceAction(boolean nonShared) {
		nonSharedResourceAction = nonShared;
	}

	public boolean isNonSharedResourceAction() {
		return nonSharedResourceAction;
	}

	public void setAnyResourceAction(boolean any) {
		anyResourceAction = any;
	}

	public boolean isAnyResourceAction() {
		return anyResourceAction;
	}

	public void setObjectContributionClass(String className) {
		objectContributionClass = className;
	}

	public String getObjectContributionClass() {
		return objectContributionClass;
	}

	public void setMenuGroup(String group) {
		menuGroup = group;
	}

	public String getMenuGroup() {
		return menuGroup;
	}
}
