package org.eclipse.gmf.runtime.diagram.core.listener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;

/** Stand-in for GMF Runtime's DiagramEventBroker: hands an EObject's notifications to listeners. */
public class DiagramEventBroker {

	private static final Map<ResourceSet, DiagramEventBroker> instances = new HashMap<>();
	private final Map<List<Object>, Adapter> adapters = new HashMap<>();

	public static DiagramEventBroker getInstance(ResourceSet editingDomain) {
		return instances.computeIfAbsent(editingDomain, domain -> new DiagramEventBroker());
	}

	public void addNotificationListener(EObject target, NotificationListener listener) {
		// Each notification is delivered at once through an adapter on the target, whereas GMF's
		// broker forwards it from its editing domain after a transaction commits.
		Adapter adapter = new AdapterImpl() {
			public void notifyChanged(Notification notification) {
				if (notification.getEventType() != Notification.REMOVING_ADAPTER) {
					listener.notifyChanged(notification);
				}
			}
		};
		adapters.put(List.of(target, listener), adapter);
		target.eAdapters().add(adapter);
	}

	public void removeNotificationListener(EObject target, NotificationListener listener) {
		target.eAdapters().remove(adapters.remove(List.of(target, listener)));
	}
}
