/* Stand-in for the IDE's resource model: an event on a resource, with its old and new values. */
package com.ibm.ftt.resources.core.impl.events;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

public class ResourceSubscriptionEvent implements IResourceSubscriptionEvent {

	private final Object resource;

	public ResourceSubscriptionEvent(int eventType, Object resource, Object oldValue, Object newValue) {
		this.resource = resource;
	}

	public Object getResource() {
		return resource;
	}
}
