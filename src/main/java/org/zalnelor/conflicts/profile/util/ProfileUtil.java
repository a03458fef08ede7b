/*
 * Answers questions about stereotypes by name. getGeneral searches a stereotype and its
 * generalizations, and conformsTo turns that search into a yes or no. isReverted and getValue read
 * a value off a stereotype application or a stereotyped element.
 */
package org.zalnelor.conflicts.profile.util;

import java.util.LinkedList;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Queries on the Zalnelor profile's stereotypes and their applications.
 */
public class ProfileUtil {

	/**
	 * The stereotype itself or its nearest general of that name, or null.
	 */
	public static Stereotype getGeneral(Stereotype stereotype, String name) {
		// The search is breadth first over getGenerals, so a match one level up wins over one two
		// levels up; a null name throws at equals.
		LinkedList<Classifier> queue = new LinkedList<Classifier>();
		queue.add(stereotype);
		while (!queue.isEmpty()) {
			Classifier classifier = queue.removeFirst();
			if (classifier instanceof Stereotype && name.equals(classifier.getName())) {
				return (Stereotype) classifier;
			}
			queue.addAll(classifier.getGenerals());
		}
		return null;
	}

	public static boolean conformsTo(Stereotype stereotype, String name) {
		return getGeneral(stereotype, name) != null;
	}

	/**
	 * Reads the flag through the application's own EClass by feature name, and any value other
	 * than Boolean.TRUE, null included, counts as false.
	 */
	public static boolean isReverted(EObject stereotypeApplication) {
		return Boolean.TRUE.equals(stereotypeApplication.eGet(stereotypeApplication.eClass()
				.getEStructuralFeature("isReverted")));
	}

	public static Object getValue(Element element, Stereotype stereotype, String property) {
		return element.getValue(stereotype, property);
	}

}
