/* Stand-in for the IDE's resource model: hands a resource's events to its subscribers. */
package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class ResourcePublisher {

	private final List<Consumer<IResourceSubscriptionEvent>> subscribers = new CopyOnWriteArrayList<Consumer<IResourceSubscriptionEvent>>();

	public void subscribe(Consumer<IResourceSubscriptionEvent> subscriber) {
		subscribers.add(subscriber);
	}

	public void publish(IResourceSubscriptionEvent event) {
		for (Consumer<IResourceSubscriptionEvent> subscriber : subscribers) {
			subscriber.accept(event);
		}
	}
}
