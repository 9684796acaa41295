/*
 * Hands out one editor descriptor per id, built on first lookup and cached in a static map shared
 * by every registry instance.
 */
package com.talnoro.eclipse.ui.internal.registry;

import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.editors.IEditorDescriptor;
import com.talnoro.eclipse.ui.editors.IEditorRegistry;
import com.talnoro.lang.Provider;

import java.util.HashMap;
import java.util.Map;

public class EditorRegistry implements IEditorRegistry {

	private static final Map<String,IEditorDescriptor> used = new HashMap<String, IEditorDescriptor>();
	public static Provider<IEditorPart> provider;
	
	@Override
	public synchronized IEditorDescriptor find(final String id) {
		IEditorDescriptor descriptor = used.get(id);
		if (descriptor == null) {
			used.put(id, descriptor = new IEditorDescriptor() {
				@Override
				public IEditorPart createEditor()  {
					// The static provider is read on each call, so it has to be set before
					// createEditor runs, though not before find.
					return provider.get();
				}
				@Override
				public String getId() {
					return id;
				}
			});
		}
		return descriptor;
	}

}
