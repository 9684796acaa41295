package com.talnoro.interactiveguides;

/**
 * What a guide hands to the things it performs. Holds nothing yet.
 */
public class GuideContext {
}
