package org.eclipse.draw2d;

import java.util.List;

import org.eclipse.swt.graphics.Color;

/** Stand-in for draw2d's IFigure (the served draw2d 3.2.100 has no Shape alpha). */
public interface IFigure {

	void add(IFigure figure);

	List getChildren();

	IFigure getParent();

	void setParent(IFigure parent);

	Color getForegroundColor();

	void setForegroundColor(Color color);

	Color getBackgroundColor();

	void setBackgroundColor(Color color);

	boolean isOpaque();

	void setOpaque(boolean opaque);

	void repaint();
}
