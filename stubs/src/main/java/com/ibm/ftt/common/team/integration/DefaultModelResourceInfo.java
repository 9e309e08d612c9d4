/* Stand-in for the IDE's team integration: the base of a model resource info, over one model object. */
package com.ibm.ftt.common.team.integration;

public abstract class DefaultModelResourceInfo implements IModelResourceInfo {

	protected Object resource;

	public DefaultModelResourceInfo(Object resource) {
		this.resource = resource;
	}

	public Object getResource() {
		return resource;
	}
}
