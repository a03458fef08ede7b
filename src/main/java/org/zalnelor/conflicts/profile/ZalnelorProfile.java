/*
 * Holds the Delete stereotype's name so code can match stereotypes by name.
 */
package org.zalnelor.conflicts.profile;

/**
 * Names of the stereotypes of the Zalnelor profile (profiles/Zalnelor.profile.uml).
 */
public class ZalnelorProfile {

	public static final String delete = "Delete";

}
