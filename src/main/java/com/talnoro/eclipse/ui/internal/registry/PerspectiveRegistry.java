/*
 * Answers perspective queries from a static insertion-ordered map, filled from outside, that links
 * each descriptor to its show-editor-area flag. Lookups scan the map by id; listing copies the
 * keys and sorts them by position.
 */
package com.talnoro.eclipse.ui.internal.registry;

import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IPerspectiveRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The default implementation of the <code>IPerspectiveRegistry</code>.
 */
public class PerspectiveRegistry implements IPerspectiveRegistry {

    @Override
    public boolean isShowEditorArea(String perspectiveId) {

        // Returns the flag of the first entry whose id matches, or false when none does.
        for(Map.Entry<PerspectiveDescriptor, Boolean> entry : s_descriptorList.entrySet()) {
            if(entry.getKey().getId().equals(perspectiveId)) {
                return entry.getValue();
            }
        }
        return false;
    }

    @Override
    public IPerspectiveDescriptor findPerspectiveWithId(String perspectiveId) {
        // Works on a copy of the keys; a descriptor with a null id is skipped, and no match gives
        // null.
        List<IPerspectiveDescriptor> perspectives = new ArrayList<IPerspectiveDescriptor>(s_descriptorList.keySet());
        for(IPerspectiveDescriptor perspective : perspectives) {
            if(perspective.getId() != null && perspective.getId().equals(perspectiveId)) {
                return perspective;
            }
        }
        return null;
    }

    @Override
    public Iterator<IPerspectiveDescriptor> getPerspectives() {
        List<IPerspectiveDescriptor> list = new ArrayList<IPerspectiveDescriptor>(s_descriptorList.keySet());
        // Collections.sort is stable, so equal positions keep insertion order; positions 2, 1, 2
        // come out as 1, then both 2s as inserted.
        Collections.sort(list, new Comparator<IPerspectiveDescriptor>() {
            @Override
            public int compare(IPerspectiveDescriptor p1, IPerspectiveDescriptor p2) {
                return p1.getPosition() - p2.getPosition();
            }
            
        });
        return list.iterator();
    }

    @Override
    public void setDefaultPerspective(String id) {
    }
    
    public static Map<PerspectiveDescriptor,Boolean> s_descriptorList = new LinkedHashMap<PerspectiveDescriptor, Boolean>();

}
