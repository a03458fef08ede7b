package org.eclipse.gmf.runtime.common.core.service;

/** Stand-in for GMF Runtime's IProvider. */
public interface IProvider {

	boolean provides(IOperation operation);
}
