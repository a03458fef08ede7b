package org.eclipse.draw2d;

/** Stand-in for draw2d's ConnectionLayer, the layer of connections. */
public class ConnectionLayer extends Figure {
}
