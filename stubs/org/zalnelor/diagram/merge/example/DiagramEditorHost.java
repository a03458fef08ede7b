package org.zalnelor.diagram.merge.example;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Shape;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.gmf.runtime.common.core.service.IProvider;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ConnectionNodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeNodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.DecorationEditPolicy;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resources.util.UMLResourcesUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Example host that plays Eclipse and a diagram editor: it loads a .uml model, creates what
 * plugin.xml registers, decorates a node for each class and a connection for each association or
 * dependency, prints their colours and runs the popup action on a shape.
 */
public class DiagramEditorHost {

	public final Display display = Display.getDefault();
	public final Map<String, IGraphicalEditPart> editParts = new LinkedHashMap<>();
	private final Document plugin;

	public DiagramEditorHost(String modelFile) throws Exception {
		// the bundle's resources lie beside its plugin.xml
		URL pluginXml = DiagramEditorHost.class.getResource("/plugin.xml");
		// Maps the bundle's platform plugin URI onto the folder that holds plugin.xml; in Eclipse
		// the platform resolves it to the installed bundle instead.
		URIConverter.URI_MAP.put(URI.createURI("platform:/plugin/org.zalnelor.diagram.merge.ui/"),
				URI.createURI(pluginXml.toString()).trimSegments(1).appendSegment(""));
		plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml.openStream());
		List<IProvider> providers = List.of((IProvider) create("decoratorProvider"));
		ResourceSet resourceSet = new ResourceSetImpl();
		UMLResourcesUtil.init(resourceSet);
		URI model = URI.createFileURI(new File(modelFile).getAbsolutePath());
		for (TreeIterator<EObject> it = resourceSet.getResource(model, true).getAllContents(); it.hasNext();) {
			EObject element = it.next();
			View view;
			IGraphicalEditPart editPart;
			if (element instanceof Association || element instanceof Dependency) {
				view = NotationFactory.eINSTANCE.createEdge();
				editPart = new ConnectionNodeEditPart(view);
			} else if (element.eClass() == UMLPackage.Literals.CLASS) {
				view = NotationFactory.eINSTANCE.createNode();
				editPart = new ShapeNodeEditPart(view);
			} else {
				continue;
			}
			view.setElement(element);
			editPart.getFigure().setForegroundColor(new Color(display, 0, 0, 0));
			editPart.getFigure().setBackgroundColor(new Color(display, 255, 255, 255));
			editParts.put(((NamedElement) element).getName(), editPart);
			new DecorationEditPolicy(editPart, providers).activate();
		}
	}

	private Element extension(String tag) {
		return (Element) plugin.getElementsByTagName(tag).item(0);
	}

	/**
	 * Reads only the first element with that tag and calls its no-argument constructor, whereas
	 * Eclipse's extension registry reads every contribution and creates each through
	 * createExecutableExtension.
	 */
	private Object create(String tag) throws Exception {
		return Class.forName(extension(tag).getAttribute("class")).getDeclaredConstructor().newInstance();
	}

	/** Runs plugin.xml's popup action on the shape of that name, until its dialog is closed. */
	public void runAction(String shapeName) throws Exception {
		Shell shell = new Shell(display);
		IWorkbenchPartSite site = proxy(IWorkbenchPartSite.class, "getShell", shell);
		IObjectActionDelegate delegate = (IObjectActionDelegate) create("action");
		Action action = new Action(extension("action").getAttribute("label")) {
		};
		delegate.setActivePart(action, proxy(IWorkbenchPart.class, "getSite", site));
		IGraphicalEditPart shape = editParts.get(shapeName);
		delegate.selectionChanged(action, shape instanceof ShapeNodeEditPart ? new StructuredSelection(shape)
				: StructuredSelection.EMPTY);
		delegate.run(action);
		shell.dispose();
	}

	/**
	 * Every method other than the named one returns null here, unlike a real workbench part or
	 * site. A method with a primitive return type would then fail on unboxing.
	 */
	private static <T> T proxy(Class<T> type, String method, Object result) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, called, args) -> called.getName().equals(method) ? result : null));
	}

	public static void main(String[] args) throws Exception {
		DiagramEditorHost host = new DiagramEditorHost(args[0]);
		for (IGraphicalEditPart editPart : host.editParts.values()) {
			NamedElement element = (NamedElement) editPart.resolveSemanticElement();
			IFigure figure = editPart.getFigure();
			System.out.println(element.getName() + " "
					+ element.getAppliedStereotypes().stream().map(Stereotype::getName).toList()
					+ " foreground " + figure.getForegroundColor().getRGB()
					+ " background " + figure.getBackgroundColor().getRGB()
					+ " alpha " + (figure instanceof Shape ? ((Shape) figure).getAlpha() : "-"));
		}
		if (args.length > 1) {
			host.runAction(args[1]);
		}
	}
}
