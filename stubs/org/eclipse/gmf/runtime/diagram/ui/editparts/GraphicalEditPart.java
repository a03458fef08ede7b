package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF Runtime's GraphicalEditPart: the edit part of a notation View and its figure.
 */
public abstract class GraphicalEditPart implements IGraphicalEditPart {

	private final View view;
	/**
	 * The figure is built at construction, before view is set, whereas GEF creates it lazily in
	 * getFigure.
	 */
	private final IFigure figure = createFigure();

	public GraphicalEditPart(View view) {
		this.view = view;
	}

	protected abstract IFigure createFigure();

	public IFigure getFigure() {
		return figure;
	}

	public View getNotationView() {
		return view;
	}

	public EObject resolveSemanticElement() {
		return view.getElement();
	}

	public ResourceSet getEditingDomain() {
		return view.getElement().eResource().getResourceSet();
	}

	public String toString() {
		return getClass().getSimpleName() + "(" + view.getElement() + ")";
	}
}
