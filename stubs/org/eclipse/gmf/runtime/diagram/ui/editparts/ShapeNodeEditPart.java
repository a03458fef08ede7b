package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.gmf.runtime.gef.ui.figures.DefaultSizeNodeFigure;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF Runtime's ShapeNodeEditPart: its figure is a plate holding the primary shape.
 */
public class ShapeNodeEditPart extends GraphicalEditPart {

	public ShapeNodeEditPart(View view) {
		super(view);
	}

	protected IFigure createFigure() {
		IFigure plate = new DefaultSizeNodeFigure();
		plate.add(new RectangleFigure());
		return plate;
	}
}
