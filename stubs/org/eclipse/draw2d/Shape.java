package org.eclipse.draw2d;

/** Stand-in for draw2d's Shape, with the alpha (null until set) that draw2d 3.2.100 lacks. */
public abstract class Shape extends Figure {

	private Integer alpha;

	public void setAlpha(int value) {
		alpha = value;
	}

	public Integer getAlpha() {
		return alpha;
	}
}
