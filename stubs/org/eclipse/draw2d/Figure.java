package org.eclipse.draw2d;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;

/** Stand-in for draw2d's Figure: colours, opacity, parent and children; nothing to paint. */
public class Figure implements IFigure {

	private IFigure parent;
	private final List<IFigure> children = new ArrayList<IFigure>();
	private Color foregroundColor;
	private Color backgroundColor;
	private boolean opaque;

	public void add(IFigure figure) {
		children.add(figure);
		figure.setParent(this);
	}

	public List getChildren() {
		return children;
	}

	public IFigure getParent() {
		return parent;
	}

	public void setParent(IFigure parent) {
		this.parent = parent;
	}

	/**
	 * An unset colour gives null here, unlike draw2d, where a figure without its own colour takes
	 * its parent's.
	 */
	public Color getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(Color color) {
		foregroundColor = color;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color color) {
		backgroundColor = color;
	}

	public boolean isOpaque() {
		return opaque;
	}

	public void setOpaque(boolean opaque) {
		this.opaque = opaque;
	}

	public void repaint() {
	}
}
