package com.talnoro.interactiveguides.guideaccessibles;

/**
 * A component that registers accessibles of its own (e.g. its documents) in a given context.
 */
public interface GuideAccessibleContainer {

	void registerGuideAccessibles(RegistrationContext context);
}
