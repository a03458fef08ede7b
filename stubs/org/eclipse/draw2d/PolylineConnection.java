package org.eclipse.draw2d;

/** Stand-in for draw2d's PolylineConnection, a connection's line. */
public class PolylineConnection extends Shape {
}
