/*
 * Marks diagram elements whose UML element has a reverted change stereotype. It turns their
 * figure's foreground blue and lowers its alpha, to 100 when the change stereotype conforms to the
 * delete stereotype and to 50 otherwise. activate registers a listener for the semantic element,
 * and each notification runs refresh, which undoes any earlier marking through removeDecoration
 * before it re-checks the element. The original colors and opacity are saved in a plain Figure
 * held in originFigure and in a static map keyed by the changed figure. shouldDecorate records the
 * matched stereotype in changeStereotype, which refresh then reads to pick the alpha.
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
import org.zalnelor.conflicts.profile.ZalnelorProfile;
import org.zalnelor.conflicts.profile.util.ProfileUtil;

/**
 * Decorator to indicate reverted changes. Elements carrying a reverted change
 * stereotype are drawn in blue, with a transparency depending on whether the
 * change is a deletion.
 */
public class RevertDecorator extends AbstractDecorator {
	/**
	 * Shared by every RevertDecorator, keyed by the recolored figure, and separate from
	 * ConflictDecorator's map, so each class saves originals for itself.
	 */
	private static HashMap<IFigure, IFigure> figureMap = new HashMap<IFigure, IFigure>();
	private IFigure originFigure = null;
	private IFigure changedFigure = null;

	public static final int ORIGINAL_ALPHA = 255;
	public static final int REVERT_ALPHA_ADD = 50;
	/**
	 * A lower alpha is more transparent: a reverted addition at 50 draws fainter than a reverted
	 * deletion at 100.
	 */
	public static final int REVERT_ALPHA_DEL = 100;
	public static final Color REVERT_FG = new Color(null, 0, 0, 255);
	/**
	 * Set by shouldDecorate to the first reverted change stereotype it finds; it is not cleared
	 * when the element stops qualifying.
	 */
	private Stereotype changeStereotype = null;

	public RevertDecorator(IDecoratorTarget decoratorTarget) {
		super(decoratorTarget);
	}

	/**
	 * Yields the view only when it references a semantic element; with null, refresh and
	 * removeDecoration do nothing further.
	 */
	public static View getDecoratorTargetNode(IDecoratorTarget decoratorTarget) {
		View node = decoratorTarget.getAdapter(View.class);
		if (node != null && node.getElement() != null)
			return node;
		return null;
	}

	public void refresh() {
		// Restoring first makes refresh idempotent: a change that is no longer reverted goes back
		// to its saved look, and a reverted one is drawn again from clean colors.
		removeDecoration();

		View node = getDecoratorTargetNode(getDecoratorTarget());
		if (node != null) {
			IGraphicalEditPart editPart = getDecoratorTarget()
					.getAdapter(IGraphicalEditPart.class);
			EObject object = editPart.resolveSemanticElement();
			if (object instanceof Element) {
				Element element = (Element) object;
				
				// shouldDecorate runs first because of the short-circuit, so changeStereotype is
				// current before the alpha choice below.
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
						// The copies are taken before recoloring, so the restore brings back the
						// pre-decoration colors.
						originFigure = new Figure();
						originFigure.setForegroundColor(new Color(changedFigure
								.getForegroundColor().getDevice(),
								changedFigure.getForegroundColor().getRGB()));
						originFigure.setBackgroundColor(new Color(changedFigure
								.getBackgroundColor().getDevice(),
								changedFigure.getBackgroundColor().getRGB()));
						originFigure.setOpaque(changedFigure.isOpaque());
						// Another instance decorating the same figure adopts these originals
						// rather than saving the blue foreground.
						figureMap.put(changedFigure, originFigure);
						// Only the foreground changes here; the background keeps its color, but it
						// is still saved and restored with the rest.
						changedFigure.setForegroundColor(REVERT_FG);						
						// Example: with a delete-conforming stereotype the top shape gets alpha
						// 100 and its Shape children get 0; any other reverted change gives 50.
						if (ProfileUtil.conformsTo(changeStereotype,
								  ZalnelorProfile.delete)) {
							setAlpha(changedFigure, REVERT_ALPHA_DEL);
						}else{
							setAlpha(changedFigure, REVERT_ALPHA_ADD);
						}
						changedFigure.repaint();
					}else{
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
		// Alpha applies only to Shape figures; a child that is not a Shape ends the descent along
		// that branch.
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
	 * Scans the applied stereotypes in order and stops at the first one that has a general named
	 * Change and whose stereotype application is reported as reverted.
	 */
	private boolean shouldDecorate(Element element) {
		for (Stereotype stereotype : element.getAppliedStereotypes()) {
			if (ProfileUtil.getGeneral(stereotype, "Change") != null) {
				// only reverted changes are decorated
				if(ProfileUtil.isReverted(element.getStereotypeApplication(stereotype))){
					changeStereotype = stereotype;
					return true;					
				}
			}
		}
		return false;
	}

	/**
	 * Any notification for the semantic element re-runs refresh, whether or not the change affects
	 * the revert state.
	 */
	private NotificationListener notificationListener = new NotificationListener() {

		public void notifyChanged(Notification notification) {
			refresh();
		}
	};

	@Override
	public void activate() {
		// The listener is bound to the element resolved here; deactivate resolves it again to
		// unregister from the same broker.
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
		// The figure's look is restored before the listener goes away, so no stale blue marking
		// remains.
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
				// The figure is picked exactly as in refresh, so the comparison below matches the
				// figure that was changed.
				if (editPart instanceof ConnectionEditPart) {
					// in case of a connection restore color and
					// transparency of the connection figure
					figure = editPart.getFigure();
				} else {
					// otherwise, restore the node figure
					figure = getFigure(editPart.getFigure());
				}
				// A different figure means nothing is restored, and the saved originals are kept
				// for a later attempt.
				if (figure.equals(changedFigure)) {
					figure.setForegroundColor(originFigure.getForegroundColor());
					figure.setBackgroundColor(originFigure.getBackgroundColor());
					figure.setOpaque(originFigure.isOpaque());
					setAlpha(changedFigure, ORIGINAL_ALPHA);
					figure.repaint();
					// The entry is cleared so the next marking saves current colors again.
					figureMap.remove(changedFigure);
					originFigure = null;
					changedFigure = null;
				}
			}
		}
	}

	/**
	 * Returns the first figure, going up the parents, that has no parent, is a connection layer,
	 * or has a DefaultSizeNodeFigure parent. Example: for DefaultSizeNodeFigure, A, B, starting at
	 * B gives A.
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
