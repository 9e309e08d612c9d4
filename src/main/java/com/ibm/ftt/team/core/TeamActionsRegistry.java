package com.ibm.ftt.team.core;

import com.ibm.ftt.common.team.integration.AbstractTeamAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Registry for AbstractTeamAction implementations declared in plugin.xml files
 * using the com.ibm.ftt.common.team.integration actions extension point
 */
public class TeamActionsRegistry{

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	TeamActionsRegistry(){}
	
	private static TeamActionsRegistry singleton = null;

	/**
	 * Obtain an instance of this registry object.  The instance returned is a singleton, that is,
	 * there is only one instance created.
	 * @return - this registry object 
	 */
	public static TeamActionsRegistry getSingleton(){
		
		// Created lazily on the first call, and every later call returns that same instance.
		if (singleton == null){
			singleton = new TeamActionsRegistry();
		}
		return singleton;		
	}
	
	private AbstractTeamAction[] teamActionsArray = null;
	private String[] menuGroups = null;
	/**
	 * Get the contributed team actions.  These actions were declared using the
     * com.ibm.ftt.common.team.integration extension point in the plugin.xml file.
     * 
	 * @return array of AbstractTeamAction
	 */
	public AbstractTeamAction[] getTeamActions(){
	
		// The array stays null when no action was registered, so each call then scans the
		// extension point again and creates new action objects.
		if (teamActionsArray == null){
			populateRegistry();
		}
		if (teamActionsArray != null ){
			return teamActionsArray;
		}
		else{
			// An empty array rather than null, so callers can loop over the result without a null
			// check.
			return new AbstractTeamAction[0];
		}
	}
	
	/**
	 * Examine the extensions available on the com.ibm.ftt.common.team.integration extension point and register
	 * the AbstractTeamAction's that are listed.  Each action is instantiated and added to the internal collection.
	 */
	
	private void populateRegistry(){
		List<AbstractTeamAction> actions = new ArrayList<AbstractTeamAction>();
		List<String> menuStrings = new ArrayList<String>();
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IExtensionPoint ep = extensionRegistry.getExtensionPoint("com.ibm.ftt.common.team.integration","actions");
		IExtension[] extensions = ep.getExtensions();
		for (int i = 0; i < extensions.length; i++){
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			for (int j = 0; j < configElements.length; j++){
				IConfigurationElement element = configElements[j];
				// Only elements named "action", in any letter case, are read. Other elements of
				// the extension are skipped.
				if (element.getName().equalsIgnoreCase("action")){
					Object actionClass = null;
					
					try{
						actionClass = element.createExecutableExtension("class");
						if (actionClass instanceof AbstractTeamAction){
							AbstractTeamAction action = (AbstractTeamAction)actionClass;
							String label = element.getAttribute("label");
							String menuGroup = element.getAttribute("menuGroup");
							
							// Menu groups keep the order in which they are first seen, and repeats
							// are dropped. A missing menuGroup attribute gives null, which is also
							// stored once.
							if (!menuStrings.contains(menuGroup)){
								menuStrings.add(menuGroup);
							}
							String displayedOn = element.getAttribute("displayedOn");
							
							// These are three separate checks. A value that matches none of them
							// sets no display flag on the action.
							if (displayedOn.equalsIgnoreCase("sharedResource")){
								action.setSharedResourceAction(true);
							}
								
							if (displayedOn.equalsIgnoreCase("nonSharedResource")){
								action.setNonSharedResourceAction(true);								
							}
							
							if (displayedOn.equalsIgnoreCase("anyResource")){
								action.setAnyResourceAction(true);																		
							}
							String objectContributionClass = element.getAttribute("objectContributionClass");
							// objectContributionClass is optional. The action keeps its own value
							// when the attribute is absent.
							if (objectContributionClass != null){
								action.setObjectContributionClass(objectContributionClass);
							}
							action.setText(label);
							action.setMenuGroup(menuGroup);
							actions.add(action);
						}
					}
					catch (CoreException e) {
						// A class that cannot be created is logged and skipped, and the remaining
						// elements are still processed.
						System.out.println("CoreException while creating the executable class for:  " + actionClass);
               		}	
					catch (NoClassDefFoundError e) {
						System.out.println("NoClassDefFoundError Exception while creating the executable class for:  " + actionClass);
               		}	

				}
			}
		}
		Object[] objects = actions.toArray();
		// Both fields stay null when nothing was collected, so the getters decide what to return
		// in that case.
		if (!actions.isEmpty()){
			this.teamActionsArray = new AbstractTeamAction[objects.length];
			System.arraycopy(objects, 0, teamActionsArray, 0, objects.length);
		}
		Object[] menus = menuStrings.toArray();
		if (!menuStrings.isEmpty()){
			menuGroups = new String[menus.length];
			System.arraycopy(menus, 0, menuGroups, 0, menus.length);
		}		
	}
	/**
	 * Retrieve the defined menu groups
	 * @return a string array containing the menu groups defined
	 */
	public String[] getMenuGroups(){
		// This call also rebuilds teamActionsArray, which replaces any actions built by an earlier
		// scan.
		if (menuGroups == null){
			populateRegistry();
		}
		if (menuGroups == null){
			// An empty array is cached so that later calls do not scan the registry again.
			menuGroups = new String[0];
		}
		return menuGroups;
	}
}
