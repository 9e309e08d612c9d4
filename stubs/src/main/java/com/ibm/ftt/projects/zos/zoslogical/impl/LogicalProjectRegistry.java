/* Stand-in for the IDE's logical model: the projects of the model, by name. */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.resources.core.IAbstractProjectRegistry;
import com.ibm.ftt.resources.core.physical.IContainer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogicalProjectRegistry implements IAbstractProjectRegistry {

	private final Map<String, IContainer> projects = new LinkedHashMap<String, IContainer>();

	public synchronized void add(String projectName, IContainer project) {
		projects.put(projectName, project);
	}

	public synchronized IContainer find(String projectName) {
		return projects.get(projectName);
	}

	public synchronized Object[] getProjects() {
		return projects.values().toArray();
	}
}
