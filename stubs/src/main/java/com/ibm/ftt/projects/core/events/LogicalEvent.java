/* Stand-in for the IDE's logical model: an event on a logical resource. */
package com.ibm.ftt.projects.core.events;

public class LogicalEvent {

	private final int type;
	private final Object resource;

	public LogicalEvent(int type, Object resource) {
		this.type = type;
		this.resource = resource;
	}

	public int getType() {
		return type;
	}

	public Object getResource() {
		return resource;
	}
}
