/* Stand-in for the IDE's logical model: an event on a logical resource. */
package com.ibm.ftt.projects.core.events;

public class LogicalEvent {

	private final Object resource;

	public LogicalEvent(int type, Object resource) {
		this.resource = resource;
	}

	public Object getResource() {
		return resource;
	}
}
