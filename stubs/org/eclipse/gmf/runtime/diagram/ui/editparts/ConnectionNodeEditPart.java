package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF Runtime's ConnectionNodeEditPart: its figure is a line with an end decoration.
 */
public class ConnectionNodeEditPart extends GraphicalEditPart implements ConnectionEditPart {

	public ConnectionNodeEditPart(View view) {
		super(view);
	}

	protected IFigure createFigure() {
		IFigure connection = new PolylineConnection();
		connection.add(new PolygonDecoration());
		return connection;
	}
}
