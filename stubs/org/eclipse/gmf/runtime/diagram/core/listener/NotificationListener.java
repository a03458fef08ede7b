package org.eclipse.gmf.runtime.diagram.core.listener;

import org.eclipse.emf.common.notify.Notification;

/** Stand-in for GMF Runtime's NotificationListener. */
public interface NotificationListener {

	void notifyChanged(Notification notification);
}
