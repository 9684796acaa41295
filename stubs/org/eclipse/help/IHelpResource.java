// Stand-in for the help host's help resource, written from its callers.
package org.eclipse.help;

public interface IHelpResource {

	String getHref();
}
