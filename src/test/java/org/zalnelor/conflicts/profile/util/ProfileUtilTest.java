package org.zalnelor.conflicts.profile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;
import org.junit.Test;
import org.zalnelor.conflicts.profile.ZalnelorProfile;
import org.zalnelor.diagram.merge.example.DiagramEditorHost;

public class ProfileUtilTest {

	@Test
	public void stereotypesOfTheSampleModel() throws Exception {
		DiagramEditorHost host = new DiagramEditorHost("stubs/sample.uml");
		Element payment = (Element) host.editParts.get("Payment").resolveSemanticElement();
		Element customer = (Element) host.editParts.get("Customer").resolveSemanticElement();
		Stereotype add = payment.getAppliedStereotypes().get(0);
		Stereotype delete = ((Element) host.editParts.get("Invoice").resolveSemanticElement())
				.getAppliedStereotypes().get(0);

		assertSame(delete, ProfileUtil.getGeneral(delete, "Delete"));
		assertSame(delete.getGenerals().get(0), ProfileUtil.getGeneral(delete, "Change"));
		assertNull(ProfileUtil.getGeneral(delete, "Conflict"));
		assertTrue(ProfileUtil.conformsTo(delete, ZalnelorProfile.delete));
		assertFalse(ProfileUtil.conformsTo(add, ZalnelorProfile.delete));
		assertTrue(ProfileUtil.isReverted(payment.getStereotypeApplication(add)));
		payment.setValue(add, "isReverted", false);
		assertFalse(ProfileUtil.isReverted(payment.getStereotypeApplication(add)));
		assertEquals(true, ProfileUtil.getValue(customer, customer.getAppliedStereotypes().get(0), "isResolved"));
	}
}
