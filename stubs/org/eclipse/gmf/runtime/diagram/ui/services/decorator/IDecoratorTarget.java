package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

import org.eclipse.core.runtime.IAdaptable;

/** Stand-in for GMF Runtime's IDecoratorTarget: adapts to the View and the edit part decorated. */
public interface IDecoratorTarget extends IAdaptable {

	void installDecorator(Object key, IDecorator decorator);
}
