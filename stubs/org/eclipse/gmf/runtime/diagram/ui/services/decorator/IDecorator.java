package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

/** Stand-in for GMF Runtime's IDecorator. */
public interface IDecorator {

	void activate();

	void deactivate();

	void refresh();
}
