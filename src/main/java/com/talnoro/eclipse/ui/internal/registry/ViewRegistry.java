package com.talnoro.eclipse.ui.internal.registry;

import com.talnoro.eclipse.ui.views.IViewDescriptor;
import com.talnoro.eclipse.ui.views.IViewRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewRegistry implements IViewRegistry {

    @Override
    public IViewDescriptor find(String viewId) {
        // Iterate over a copy of the list so we don't get CME if another thread adds to s_viewDescriptorList while we are iterating
        for(IViewDescriptor descriptor : new ArrayList<IViewDescriptor>(s_viewDescriptorList)) {
            // The first match in registration order wins; unknown ids give null.
            if(descriptor.getId().equals(viewId)) {
                return descriptor;
            }
        }
        return null;
    }

    @Override
    public List<IViewDescriptor> getViews() {
        // A fresh copy, so changes made by the caller do not reach the registry list.
        return new ArrayList<IViewDescriptor>(s_viewDescriptorList);
    }

    public static List<IViewDescriptor> s_viewDescriptorList = Collections.synchronizedList(new ArrayList<IViewDescriptor>());

}
