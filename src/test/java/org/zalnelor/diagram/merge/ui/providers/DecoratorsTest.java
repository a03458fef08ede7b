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

	@Test
	public void unresolvedConflictIsRedOnPinkUntilResolved() {
		RGB[] original = { new RGB(0, 0, 0), new RGB(255, 255, 255) };
		assertEquals(new RGB(255, 0, 0), colours("Order")[0]);
		assertEquals(new RGB(255, 192, 203), colours("Order")[1]);
		assertEquals(original, colours("Customer"));

		NamedElement order = (NamedElement) editParts.get("Order").resolveSemanticElement();
		order.setValue(order.getAppliedStereotypes().get(0), "isResolved", true);
		order.setName("Order");
		assertEquals(original, colours("Order"));
	}

	@Test
	public void revertedChangesAreBlue() {
		assertEquals(new RGB(0, 0, 255), colours("Invoice")[0]);
		assertEquals(new RGB(0, 0, 255), colours("InvoicePayment")[0]);
		assertEquals(new RGB(0, 0, 0), colours("Shipment")[0]);
		Shape delete = (Shape) editParts.get("OrderCustomer").getFigure();
		assertEquals(Integer.valueOf(100), delete.getAlpha());
		assertEquals(Integer.valueOf(50), ((Shape) editParts.get("InvoicePayment").getFigure()).getAlpha());
		assertEquals(Integer.valueOf(0), ((Shape) delete.getChildren().get(0)).getAlpha());
	}
}
