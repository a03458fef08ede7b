package org.eclipse.gef;

/** Stand-in for GEF's EditPart (GEF 3.2.100 is served only with the old draw2d). */
public interface EditPart {
}
