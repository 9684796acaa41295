/*
 * Save-all action for one workbench page whose enabled state tracks whether any editor on that
 * page is dirty. The constructor attaches the action to an EditorPartListener for the page, which
 * then reports changes through isDirty. It also seeds the state from hasDirtyEditors, so the state
 * is right before the first callback.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.jface.action.Action;
import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.DirtyStateListener;
import com.talnoro.eclipse.ui.EditorPartListener;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.utils.genericGUI.ImageRegistry;
import com.talnoro.utils.genericGUI.KeyUtils;
import com.talnoro.utils.genericGUI.SharedImages;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action for saving all IEditorParts in the workbench
 */
public class SaveAllAction extends Action implements DirtyStateListener {
    private static final String LABEL = GHMessages.SaveAllAction_saveAll;

    private static final String ID="com.talnoro.saveAllAction";
    private final IWorkbenchPage page;

    public SaveAllAction(IWorkbenchPage page){
        this.page = page;
        setId(ID);
        setText(LABEL);
        setToolTipText(LABEL);
        setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.SAVE_ALL).getImage()));
        setDescription(GHMessages.SaveAllAction_saveAllEditors);
        setStyle(1); // push button style
        // Bound to the portable control key plus Shift plus S.
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyUtils.getPortableControlDownMask() | InputEvent.SHIFT_DOWN_MASK));
        EditorPartListener editorPartListener = new EditorPartListener(page);
        editorPartListener.addListeners(this);
        setEnabled(editorPartListener.hasDirtyEditors());
    }


    @Override
    public void run(){
        runWithEvent(null);
    }

    @Override
    public void runWithEvent(ActionEvent event) {
        // Delegates all saving to the page, passing false; run reaches here with a null event.
        page.saveAllEditors(false);
    }

    @Override
    public void isDirty(boolean isDirty) {
        setEnabled(isDirty);
    }

}
