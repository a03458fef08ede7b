/*
 * Runs the popup action on the sample model and reads the dialog it opens. It checks that the
 * dialog names a selected shape's edit part and element, or reports an empty selection.
 */
package org.zalnelor.diagram.merge.ui.popup.actions;

import static org.junit.Assert.assertTrue;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;
import org.zalnelor.diagram.merge.example.DiagramEditorHost;

public class ResolveConflictActionTest {

	/** The labels of the dialog that the action opens; the test closes it. */
	private static String dialogText(String shapeName) throws Exception {
		DiagramEditorHost host = new DiagramEditorHost("stubs/sample.uml");
		StringBuilder text = new StringBuilder();
		// The timer is scheduled before runAction, which returns only once the dialog is closed.
		// It fires inside the dialog's event loop, joins the Label texts with no separator and
		// closes the dialog.
		host.display.timerExec(200, () -> {
			for (Shell shell : host.display.getShells()) {
				if ("DiagramMergeActions".equals(shell.getText())) {
					for (Control child : shell.getChildren()) {
						text.append(child instanceof Label ? ((Label) child).getText() : "");
					}
					shell.close();
				}
			}
		});
		host.runAction(shapeName);
		return text.toString();
	}

	@Test
	public void dialogNamesTheSelectedShapeOrTheEmptySelection() throws Exception {
		String text = dialogText("Order");
		assertTrue(text, text.contains("executed on target: \n[ShapeNodeEditPart") && text.contains("name: Order"));
		// A name with no edit part gives null, which is not a ShapeNodeEditPart, so runAction
		// passes an empty selection.
		assertTrue(dialogText("no such shape").contains("<empty selection>"));
	}
}
