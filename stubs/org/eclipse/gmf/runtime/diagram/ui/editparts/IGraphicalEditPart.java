package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.gmf.runtime.notation.View;

/** Stand-in for GMF Runtime's IGraphicalEditPart, whose editing domain is a ResourceSet. */
public interface IGraphicalEditPart extends org.eclipse.gef.GraphicalEditPart {

	View getNotationView();

	EObject resolveSemanticElement();

	ResourceSet getEditingDomain();
}
