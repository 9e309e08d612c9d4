/* Stand-in for the IDE's logical model: hands logical events to the views that listen. */
package com.ibm.ftt.projects.core.impl.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class LogicalUIEventBroker {

	private static final LogicalUIEventBroker INSTANCE = new LogicalUIEventBroker();

	private final List<Consumer<LogicalUIEventWrapper>> listeners = new CopyOnWriteArrayList<Consumer<LogicalUIEventWrapper>>();

	public static LogicalUIEventBroker getInstance() {
		return INSTANCE;
	}

	public void addListener(Consumer<LogicalUIEventWrapper> listener) {
		listeners.add(listener);
	}

	public void fire(LogicalUIEventWrapper event) {
		for (Consumer<LogicalUIEventWrapper> listener : listeners) {
			listener.accept(event);
		}
	}
}
