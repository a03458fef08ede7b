package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gmf.runtime.common.core.service.IProvider;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.CreateDecoratorsOperation;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecorator;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;

/** Stand-in for GMF Runtime's DecorationEditPolicy: installs the providers' decorators. */
public class DecorationEditPolicy {

	private final IGraphicalEditPart host;
	private final List<IProvider> providers;
	private final Map<Object, IDecorator> decorators = new LinkedHashMap<>();

	/**
	 * Takes its providers as an argument, rather than asking GMF's DecoratorService for them.
	 */
	public DecorationEditPolicy(IGraphicalEditPart host, List<IProvider> providers) {
		this.host = host;
		this.providers = providers;
	}

	public void activate() {
		CreateDecoratorsOperation operation = new CreateDecoratorsOperation(new IDecoratorTarget() {
			public <T> T getAdapter(Class<T> type) {
				Object adapter = type.isInstance(host) ? host : host.getNotationView();
				return type.isInstance(adapter) ? type.cast(adapter) : null;
			}

			public void installDecorator(Object key, IDecorator decorator) {
				decorators.put(key, decorator);
			}
		});
		for (IProvider provider : providers) {
			if (provider.provides(operation)) {
				operation.execute(provider);
			}
		}
		for (IDecorator decorator : decorators.values()) {
			decorator.activate();
			decorator.refresh();
		}
	}

	public void deactivate() {
		decorators.values().forEach(IDecorator::deactivate);
		decorators.clear();
	}
}
