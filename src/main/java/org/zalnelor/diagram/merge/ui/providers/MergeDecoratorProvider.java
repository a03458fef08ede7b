/*
 * Offers decorators for a create-decorators request whenever ConflictDecorator finds a node for
 * the target, and then installs one ConflictDecorator and one RevertDecorator on that target.
 */
package org.zalnelor.diagram.merge.ui.providers;

import org.eclipse.gmf.runtime.common.core.service.AbstractProvider;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.CreateDecoratorsOperation;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorProvider;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;

/**
 * Installs the conflict and revert decorators on each diagram element that views a semantic
 * element.
 */
public class MergeDecoratorProvider extends AbstractProvider implements IDecoratorProvider {

	public boolean provides(IOperation operation) {
		return operation instanceof CreateDecoratorsOperation
				&& ConflictDecorator.getDecoratorTargetNode(((CreateDecoratorsOperation) operation)
						.getDecoratorTarget()) != null;
	}

	/**
	 * Each decorator's class is its key. In the stub host, decorators are activated and refreshed
	 * in install order, so RevertDecorator refreshes after ConflictDecorator.
	 */
	public void createDecorators(IDecoratorTarget decoratorTarget) {
		decoratorTarget.installDecorator(ConflictDecorator.class, new ConflictDecorator(decoratorTarget));
		decoratorTarget.installDecorator(RevertDecorator.class, new RevertDecorator(decoratorTarget));
	}

}
