package org.eclipse.gef;

/** Stand-in for GEF's ConnectionEditPart. */
public interface ConnectionEditPart extends GraphicalEditPart {
}
