package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

/** Stand-in for GMF Runtime's AbstractDecorator; it adds no decoration figure to remove. */
public abstract class AbstractDecorator implements IDecorator {

	private final IDecoratorTarget decoratorTarget;

	public AbstractDecorator(IDecoratorTarget decoratorTarget) {
		this.decoratorTarget = decoratorTarget;
	}

	protected IDecoratorTarget getDecoratorTarget() {
		return decoratorTarget;
	}

	protected void removeDecoration() {
	}
}
