/* Stand-in for the IDE's logical model: a logical event on its way to the views. */
package com.ibm.ftt.projects.core.impl.events;

import com.ibm.ftt.projects.core.events.LogicalEvent;

public class LogicalUIEventWrapper {

	private final LogicalEvent event;

	public LogicalUIEventWrapper(LogicalEvent event) {
		this.event = event;
	}

	public LogicalEvent getEvent() {
		return event;
	}
}
