package org.eclipse.draw2d;

/** Stand-in for draw2d's PolygonDecoration, a connection's end decoration. */
public class PolygonDecoration extends Shape {
}
