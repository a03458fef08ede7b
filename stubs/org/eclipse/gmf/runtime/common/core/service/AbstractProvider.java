package org.eclipse.gmf.runtime.common.core.service;

/** Stand-in for GMF Runtime's AbstractProvider. */
public abstract class AbstractProvider implements IProvider {
}
