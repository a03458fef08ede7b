package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.common.core.service.IProvider;

/** Stand-in for GMF Runtime's CreateDecoratorsOperation. */
public class CreateDecoratorsOperation implements IOperation {

	private final IDecoratorTarget decoratorTarget;

	public CreateDecoratorsOperation(IDecoratorTarget decoratorTarget) {
		this.decoratorTarget = decoratorTarget;
	}

	public IDecoratorTarget getDecoratorTarget() {
		return decoratorTarget;
	}

	public Object execute(IProvider provider) {
		((IDecoratorProvider) provider).createDecorators(decoratorTarget);
		return null;
	}
}
