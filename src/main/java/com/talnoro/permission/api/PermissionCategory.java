package com.talnoro.permission.api;

/**
 * The kind of access a permission grants.
 */
public enum PermissionCategory {
	VIEW
}
