// Stand-in for the help host's context, written from its callers.
package org.eclipse.help;

public interface IContext {

	IHelpResource[] getRelatedTopics();
}
