package com.talnoro.eclipse.permission;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Translators live in a HashSet, so iteration order is unspecified. "First" in the lookups means
 * first found, not first registered.
 */
public final class PerspectiveTranslatorRegistry {

	private static final PerspectiveTranslatorRegistry INSTANCE = new PerspectiveTranslatorRegistry();
	
	private PerspectiveTranslatorRegistry() {
	}
	
	public static PerspectiveTranslatorRegistry getInstance() {
		return INSTANCE;
	}
	
	private final Set<PerspectiveTranslator> m_translatorSet = new HashSet<PerspectiveTranslator>();
	
	/**
	 * Returns the full set of known translators.
	 */
	public Set<PerspectiveTranslator> getTranslators() {
		// This is a read-only view of the live set, so later registrations show through it.
		return Collections.unmodifiableSet(m_translatorSet);
	}
	
	/**
	 * Returns the first known translator that translates the
	 * given perspective ID, null if none can be found.
	 */
	public PerspectiveTranslator getTranslatorForPerspectiveId(String perspectiveId) {
		for (PerspectiveTranslator t : m_translatorSet) {
			// A null perspectiveId matches nothing and gives null.
			if (t.getPerspectiveId().equals(perspectiveId)) {
				return t;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first known translator that translates the
	 * given permission type ID, null if none can be found.
	 */
	public PerspectiveTranslator getTranslatorForPermissionTypeId(String permissionTypeId) {
		for (PerspectiveTranslator t : m_translatorSet) {
			if (t.getPermissionTypeId().equals(permissionTypeId)) {
				return t;
			}
		}
		return null;
	}
	
	public void register(PerspectiveTranslator translator) {
		// A translator equal to one already held is ignored.
		m_translatorSet.add(translator);
	}
	
}
