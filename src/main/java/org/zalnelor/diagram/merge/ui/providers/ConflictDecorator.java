/*
 * Highlights diagram elements whose UML element carries an unapplied-resolution conflict
 * stereotype by drawing their figure red on pink with lowered alpha, and puts the saved look back
 * when the highlight is removed. activate registers a listener for the semantic element with the
 * editing domain's event broker, and every notification calls refresh. refresh always calls
 * removeDecoration first and then re-evaluates the element. The original colors and opacity are
 * stored in a plain Figure that is held both in originFigure and in a static map keyed by the
 * recolored figure, so every instance of this class shares that map.
 */
package org.zalnelor.diagram.merge.ui.providers;

import java.util.HashMap;
import java.util.List;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Shape;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gmf.runtime.diagram.core.listener.DiagramEventBroker;
import org.eclipse.gmf.runtime.diagram.core.listener.NotificationListener;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.AbstractDecorator;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;
import org.eclipse.gmf.runtime.gef.ui.figures.DefaultSizeNodeFigure;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.Color;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;
import org.zalnelor.conflicts.profile.util.ProfileUtil;

/**
 * Decorator to indicate unresolved conflicts. Elements carrying a conflict
 * stereotype that is not yet resolved are highlighted in red.
 */
public class ConflictDecorator extends AbstractDecorator {

	/**
	 * Holds copies of the recolored figure's original colors and opacity; while it is non-null,
	 * removeDecoration will try to restore them.
	 */
	private IFigure originFigure = null;
	/**
	 * The figure actually recolored: the connection figure itself, or the node ancestor chosen by
	 * getFigure.
	 */
	private IFigure changedFigure = null;

	public static final int ORIGINAL_ALPHA = 255;
	/**
	 * On draw2d's 0 to 255 alpha scale, 90 leaves the shape roughly 35% opaque.
	 */
	public static final int CONFLICT_ALPHA = 90;
	public static final Color CONFLICT_FG = new Color(null, 255, 0, 0);
	public static final Color CONFLICT_BG = new Color(null, 255, 192, 203); //pink
	// cache
	private static HashMap<IFigure, IFigure> figureMap = new HashMap<IFigure, IFigure>();

	public ConflictDecorator(IDecoratorTarget decoratorTarget) {
		super(decoratorTarget);
	}

	/**
	 * Returns the adapted notation view only when it references a semantic element; otherwise it
	 * returns null, and callers then skip decoration entirely.
	 */
	public static View getDecoratorTargetNode(IDecoratorTarget decoratorTarget) {
		View node = decoratorTarget.getAdapter(View.class);
		if (node != null && node.getElement() != null)
			return node;
		return null;
	}

	public void refresh() {
		// Undoing first means a conflict that is now resolved loses its highlight, while one that
		// is still unresolved is reapplied from the restored colors.
		removeDecoration();

		View node = getDecoratorTargetNode(getDecoratorTarget());
		if (node != null) {
			IGraphicalEditPart editPart = getDecoratorTarget()
					.getAdapter(IGraphicalEditPart.class);
			
			EObject object = editPart.resolveSemanticElement();
			if (object instanceof Element) {
				Element element = (Element) object;
				
				// The originFigure test keeps a later refresh from recording already-red colors as
				// the originals when the earlier restore did not take place.
				if (shouldDecorate(element) && originFigure == null) {
					if (editPart instanceof ConnectionEditPart) {
						// in case of a connection change color and
						// transparency of the connection figure
						changedFigure = editPart.getFigure();
					} else {
						// otherwise, change the node figure
						changedFigure = getFigure(editPart.getFigure());
					}
					// check if the figure is already in the cache
					if (figureMap.get(changedFigure) == null) {
						// New Color objects on the same device capture the current RGB values, so
						// the recoloring below does not change what is restored.
						originFigure = new Figure();
						originFigure.setForegroundColor(new Color(changedFigure
								.getForegroundColor().getDevice(),
								changedFigure.getForegroundColor().getRGB()));
						originFigure.setBackgroundColor(new Color(changedFigure
								.getBackgroundColor().getDevice(),
								changedFigure.getBackgroundColor().getRGB()));
						originFigure.setOpaque(changedFigure.isOpaque());
						// A second instance that targets the same figure finds this entry and
						// adopts these originals instead of saving the red colors.
						figureMap.put(changedFigure, originFigure);

						changedFigure.setForegroundColor(CONFLICT_FG);
						changedFigure.setBackgroundColor(CONFLICT_BG);
						setAlpha(changedFigure, CONFLICT_ALPHA);
						changedFigure.repaint();
					}else{
						// The figure is already decorated, so it is left as it is and only the
						// saved originals are taken over.
						originFigure = figureMap.get(changedFigure);
					}
				}
			}
		}
	}

	/**
	 * sets the alpha of the figure and makes its child shapes fully
	 * transparent, or opaque again on restore
	 * 
	 * @param figure
	 * @param alpha
	 */
	private void setAlpha(IFigure figure, int alpha) {
		// Only Shape figures carry alpha, and the recursion stops at the first child that is not a
		// Shape. Example: decorating with 90 gives the top shape 90 and every Shape reached
		// through Shapes 0; restoring with 255 sets all of them back to 255.
		if (figure instanceof Shape) {
			((Shape) figure).setAlpha(alpha);
		} else {
			return;
		}
		List<Figure> children = figure.getChildren();
		for (Figure child : children) {
			// Children get alpha 0 while decorated and the original alpha when restoring.
			setAlpha(child, alpha == ORIGINAL_ALPHA ? ORIGINAL_ALPHA : 0);
		}
	}

	/**
	 * Returns true at the first applied stereotype that has a general named Conflict and whose
	 * isResolved value is false; an element with no such stereotype, or with only resolved ones,
	 * is not decorated.
	 */
	private boolean shouldDecorate(Element element) {
		for (Stereotype stereotype : element.getAppliedStereotypes()) {
			if (ProfileUtil.getGeneral(stereotype, "Conflict") != null) {
				if(!(Boolean)ProfileUtil.getValue(element, stereotype, "isResolved")){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Every change notification for the semantic element triggers a full refresh, whichever
	 * feature changed.
	 */
	private NotificationListener notificationListener = new NotificationListener() {

		public void notifyChanged(Notification notification) {
			refresh();
		}
	};

	@Override
	public void activate() {
		// deactivate must remove this same listener from the same resolved semantic element,
		// otherwise refresh keeps running after the decorator is gone.
		IGraphicalEditPart editPart = getDecoratorTarget()
				.getAdapter(IGraphicalEditPart.class);
		assert editPart != null;

		DiagramEventBroker eventBroker = DiagramEventBroker
				.getInstance(editPart.getEditingDomain());
		eventBroker.addNotificationListener(editPart.resolveSemanticElement(),
				notificationListener);
	}

	@Override
	public void deactivate() {
		// The colors are restored before the listener is unregistered, so the figure is not left
		// highlighted once this decorator stops.
		removeDecoration();

		IGraphicalEditPart editPart = getDecoratorTarget()
				.getAdapter(IGraphicalEditPart.class);
		assert editPart != null;

		DiagramEventBroker eventBroker = DiagramEventBroker
				.getInstance(editPart.getEditingDomain());
		eventBroker.removeNotificationListener(editPart
				.resolveSemanticElement(), notificationListener);
	}

	@Override
	protected void removeDecoration() {
		super.removeDecoration();

		if (originFigure != null) {
			View node = getDecoratorTargetNode(getDecoratorTarget());
			if (node != null) {
				IGraphicalEditPart editPart = getDecoratorTarget()
						.getAdapter(IGraphicalEditPart.class);
				IFigure figure = null;
				// The figure is chosen the same way refresh chose it, so the equality test can
				// confirm it is still the one that was recolored.
				if (editPart instanceof ConnectionEditPart) {
					// in case of a connection restore color and
					// transparency of the connection figure
					figure = editPart.getFigure();
				} else {
					// otherwise, restore the node figure
					figure = getFigure(editPart.getFigure());
				}
				// If the edit part now yields a different figure, nothing is restored and
				// originFigure stays set.
				if (figure.equals(changedFigure)) {
					figure.setForegroundColor(originFigure.getForegroundColor());
					figure.setBackgroundColor(originFigure.getBackgroundColor());
					figure.setOpaque(originFigure.isOpaque());
					setAlpha(changedFigure, ORIGINAL_ALPHA);
					figure.repaint();
					// Dropping the cache entry lets the next decoration save fresh originals.
					figureMap.remove(changedFigure);
					originFigure = null;
					changedFigure = null;
				}
			}
		}
	}

	/**
	 * Climbs parents until it reaches a figure that has no parent, is a connection layer, or sits
	 * directly under a DefaultSizeNodeFigure. Example: for the chain DefaultSizeNodeFigure, X, Y,
	 * starting at Y returns X.
	 */
	private IFigure getFigure(IFigure figure) {
		if (figure.getParent() == null
				|| figure instanceof ConnectionLayer
				|| figure.getParent() instanceof DefaultSizeNodeFigure) {
			return figure;
		} else {
			return getFigure(figure.getParent());
		}
	}

}
