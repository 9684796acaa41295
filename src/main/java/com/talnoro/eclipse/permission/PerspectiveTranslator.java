/*
 * Pairs a perspective ID with a permission type ID, matched by PerspectiveTranslatorRegistry
 * lookups.
 */
package com.talnoro.eclipse.permission;

public interface PerspectiveTranslator {
	String getPerspectiveId();
	
	String getPermissionTypeId();
}
