package org.eclipse.gmf.runtime.gef.ui.figures;

import org.eclipse.draw2d.Figure;

/** Stand-in for GMF Runtime's DefaultSizeNodeFigure, a node's plate. */
public class DefaultSizeNodeFigure extends Figure {
}
