/*
 * Checks the colours and opacities the decorators give figures of the sample model, then changes
 * stereotype properties and checks that the figures go back to plain. Each test reloads the host,
 * so one test's changes never reach the other.
 */
package org.zalnelor.diagram.merge.ui.providers;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.eclipse.draw2d.Shape;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.uml2.uml.NamedElement;
import org.junit.Before;
import org.junit.Test;
import org.zalnelor.diagram.merge.example.DiagramEditorHost;

/** The decorators as plugin.xml's provider installs them on the sample model. */
public class DecoratorsTest {

	private Map<String, IGraphicalEditPart> editParts;

	@Before
	public void load() throws Exception {
		editParts = new DiagramEditorHost("stubs/sample.uml").editParts;
	}

	private RGB[] colours(String name) {
		return new RGB[] { editParts.get(name).getFigure().getForegroundColor().getRGB(),
				editParts.get(name).getFigure().getBackgroundColor().getRGB() };
	}

	/**
	 * In the stub edit parts only connection figures are Shapes, because a node's figure is a
	 * plate, so this suits association and dependency names.
	 */
	private Integer alpha(String name) {
		return ((Shape) editParts.get(name).getFigure()).getAlpha();
	}

	/** Sets the property of the element's first stereotype, then notifies the element's listeners. */
	private void set(String name, String property, boolean value) {
		// setValue changes the stereotype application, not the element, so re-setting the
		// unchanged name gives the element's listeners a notification to react to. The element
		// needs at least one applied stereotype.
		NamedElement element = (NamedElement) editParts.get(name).resolveSemanticElement();
		element.setValue(element.getAppliedStereotypes().get(0), property, value);
		element.setName(name);
	}

	@Test
	public void unresolvedConflictIsRedOnPinkUntilResolved() {
		RGB[] original = { new RGB(0, 0, 0), new RGB(255, 255, 255) };
		assertEquals(new RGB(255, 0, 0), colours("Order")[0]);
		assertEquals(new RGB(255, 192, 203), colours("Order")[1]);
		// Customer keeps the host's black on white. The arrays are compared element by element
		// through JUnit's array overload.
		assertEquals(original, colours("Customer"));
		assertEquals(Integer.valueOf(90), alpha("PaymentAddress"));

		set("Order", "isResolved", true);
		set("PaymentAddress", "isResolved", true);
		assertEquals(original, colours("Order"));
		assertEquals(Integer.valueOf(255), alpha("PaymentAddress"));
	}

	@Test
	public void revertedChangesAreBlueUntilNoLongerReverted() {
		assertEquals(new RGB(0, 0, 255), colours("Invoice")[0]);
		assertEquals(new RGB(0, 0, 255), colours("InvoicePayment")[0]);
		assertEquals(new RGB(0, 0, 0), colours("Shipment")[0]);
		// The arrow is the connection's end decoration. It is taken before the change, so the
		// later check sees the same figure updated in place.
		Shape arrow = (Shape) editParts.get("OrderCustomer").getFigure().getChildren().get(0);
		assertEquals(Integer.valueOf(100), alpha("OrderCustomer"));
		assertEquals(Integer.valueOf(50), alpha("InvoicePayment"));
		assertEquals(Integer.valueOf(0), arrow.getAlpha());

		set("OrderCustomer", "isReverted", false);
		assertEquals(Integer.valueOf(255), alpha("OrderCustomer"));
		assertEquals(Integer.valueOf(255), arrow.getAlpha());
	}
}
