package org.eclipse.gef;

import org.eclipse.draw2d.IFigure;

/** Stand-in for GEF's GraphicalEditPart. */
public interface GraphicalEditPart extends EditPart {

	IFigure getFigure();
}
