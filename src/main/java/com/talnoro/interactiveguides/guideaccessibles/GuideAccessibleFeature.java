package com.talnoro.interactiveguides.guideaccessibles;

/**
 * A feature an accessible can offer to guides; the key under which its implementation is kept.
 */
public interface GuideAccessibleFeature {
}
