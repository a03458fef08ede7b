package org.eclipse.gmf.runtime.common.core.service;

/** Stand-in for GMF Runtime's IOperation: what a service asks its providers to do. */
public interface IOperation {

	Object execute(IProvider provider);
}
