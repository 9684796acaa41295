package com.talnoro.interactiveguides.guideaccessibles;

/**
 * The implementation of a {@link GuideAccessibleFeature} for one accessible.
 */
public interface GuideAccessibleFeatureImplementation {
}
