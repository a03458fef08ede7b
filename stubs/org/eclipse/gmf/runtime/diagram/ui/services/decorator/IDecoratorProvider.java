package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

import org.eclipse.gmf.runtime.common.core.service.IProvider;

/** Stand-in for GMF Runtime's IDecoratorProvider. */
public interface IDecoratorProvider extends IProvider {

	void createDecorators(IDecoratorTarget decoratorTarget);
}
