package org.eclipse.draw2d;

/** Stand-in for draw2d's RectangleFigure, a node's primary shape. */
public class RectangleFigure extends Shape {
}
