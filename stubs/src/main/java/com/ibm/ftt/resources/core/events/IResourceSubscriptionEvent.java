/* Stand-in for the IDE's resource model: an event on a resource. */
package com.ibm.ftt.resources.core.events;

public interface IResourceSubscriptionEvent {

	Object getResource();
}
