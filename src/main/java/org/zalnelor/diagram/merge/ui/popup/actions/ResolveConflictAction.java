/*
 * Popup action that, when run, prints the current selection to standard output, and also prints
 * the selection's first element if it is a shape node edit part, then shows an information dialog
 * naming the selection. The workbench hands in the active part through setActivePart and the
 * selection through selectionChanged. run reads both of these fields and changes nothing in the
 * model.
 */
package org.zalnelor.diagram.merge.ui.popup.actions;

import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeNodeEditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class ResolveConflictAction implements IObjectActionDelegate {

	private IWorkbenchPart targetPart;
	private ISelection selection;
	/**
	 * Taken from the active part's site so run has a parent for its dialog; it stays null until
	 * setActivePart has been called.
	 */
	private Shell shell;
	
	/**
	 * Constructor for ResolveConflictAction.
	 */
	public ResolveConflictAction() {
		super();
	}

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart;
		shell = targetPart.getSite().getShell();
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		 // A null or unstructured selection skips the printing, but the dialog below still opens
		 // and shows the selection's string form.
		 if (selection instanceof IStructuredSelection) {
	            IStructuredSelection structuredSelection = (IStructuredSelection) selection;
	            System.out.println(selection);
	            // Only the first element is checked; in a multi-element selection, later edit
	            // parts are ignored.
	            if (structuredSelection.getFirstElement() instanceof ShapeNodeEditPart) {
	                ShapeNodeEditPart editPart = (ShapeNodeEditPart) structuredSelection
	                        .getFirstElement();
	                System.out.println("execute action: " + editPart);
	            }
	        }
		MessageDialog.openInformation(
			shell,
			"DiagramMergeActions",
			"Resolve Conflict was executed on target: \n" + selection);
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Kept as given, including empty selections, for the next run call to read.
		this.selection = selection;
	}

}
