/*
 * Manages one workbench page: the docked view frames and editor documents shown through a Jide
 * DockingManager and DocumentPane, switching perspectives, and saving and restoring their state.
 * The constructor builds one DockableViewFrame per registered view. setPerspective then saves the
 * current state, removes the frames, asks the perspective's factory for a PageLayout, adds the
 * matching frames back, and either resets or reloads the layout. After that it restores each
 * view's and editor's saved state and fires perspective events. Editors are kept in a map keyed by
 * input, and the pane's document callbacks are turned into part events on a shared
 * PartEventManager. close saves everything and detaches the listeners.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.EditorClosingListener;
import com.talnoro.eclipse.ui.EditorClosingListenerRegistry;
import com.talnoro.eclipse.ui.IEditorInput;
import com.talnoro.eclipse.ui.IEditorPart;
import com.talnoro.eclipse.ui.IEditorReference;
import com.talnoro.eclipse.ui.IPartListener;
import com.talnoro.eclipse.ui.IPerspectiveDescriptor;
import com.talnoro.eclipse.ui.IPerspectiveRegistry;
import com.talnoro.eclipse.ui.ISelectionListener;
import com.talnoro.eclipse.ui.IViewPart;
import com.talnoro.eclipse.ui.IViewReference;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.PlatformUI;
import com.talnoro.eclipse.ui.application.IWorkbenchPersistanceManager;
import com.talnoro.eclipse.ui.application.LayoutRootDirectoryStrategy;
import com.talnoro.eclipse.ui.editors.IEditorDescriptor;
import com.talnoro.eclipse.ui.utils.PerspectiveSwitcher;
import com.talnoro.eclipse.ui.views.IViewDescriptor;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessible;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleRegistry;
import com.talnoro.licence.Product;
import com.talnoro.utils.StreamUtils;
import com.talnoro.utils.StringUtils;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Implements the IWorkbenchPage interface by holding controls for managing the
 * display of dockable and editor components via the Jide framework. These are
 * provided by DockableViewFrame and EditorSite respectively
 * 
 * This class is responsible for overseeing the act of displaying perspectives and saving layouts
 */

public class WorkbenchPage implements IWorkbenchPage, DocumentComponentListener {

	/**
	 * Config keys that saveViews writes into each frame's saved state and that restoreViews reads
	 * back to decide visibility and which view to activate.
	 */
	private static final String IS_HIDDEN_PARAM = "isHidden";
	private static final String IS_ACTIVE_VIEW = "isactiveview";
	/**
	 * saveLayout inserts this between the perspective id and the layout suffix when it builds the
	 * layout storage key.
	 */
	private static final String PERSPECTIVE_LAYOUT_EDITION_SUFFIX = "";
	/**
	 * Key under which setLastUsedPerspective stores the id of the perspective current when the
	 * page closes.
	 */
	static final String LAST_USED_PERSPECTIVE = "last_used_perspective";
	
	/**
	 * Chosen by detectResetMode. USER and AUTO both call resetToDefault, but only USER makes
	 * restoreViews ignore the saved hidden flags.
	 */
	private enum ResetMode {
		/**
		 * Reset requested by the user; saved hidden state of the views is ignored
		 */
		USER,
		/**
		 * Reset layout because no saved layout exists or views without saved state were added
		 */
		AUTO,
		/**
		 * Don't reset layout because existing data is available
		 */
		NO_RESET
	}
	
	/**
	 * Filled once by initialiseDockableViews and never added to afterwards. Frames stay here after
	 * a perspective switch removes them from the docking manager, so later perspectives reuse the
	 * same frames. getViewFrame scans this set by key.
	 */
	private final Set< DockableViewFrame > allFrames = new HashSet< DockableViewFrame >();
	/**
	 * Keyed by editor input, so opening the same input again reuses its document. The
	 * LinkedHashMap keeps opening order, which is the order used to save, restore and list
	 * editors. Entries are removed in documentComponentClosed.
	 */
	private final Map<IEditorInput, EditorDocument> editors = new LinkedHashMap<IEditorInput, EditorDocument>();
	
	private final DocumentPane documentPane;
	private final DockingManager dockingManager;
	private final WorkbenchWindow window;
	private final IAdaptable pageInput;
	/**
	 * Carries part events for both kinds of part: views through dockableFrameListener, editors
	 * through this class's DocumentComponentListener callbacks.
	 */
	private final PartEventManager partEventManager = new PartEventManager();
	private final SelectionEventManager selectionEventManager = new SelectionEventManager();
	
	private final Logger logger = Logger.getLogger("com.talnoro.perspective");

	/**
	 * Attached to every frame in initialiseDockableViews and detached in close; it forwards frame
	 * events to partEventManager.
	 */
	private final DockableFrameToPartAdapter dockableFrameListener;
	/**
	 * Registered as a window listener on the workbench in the constructor and removed again in
	 * close.
	 */
	private final SavePerpectiveOnCloseListener saveOnCloseListener;

	/**
	 * Null until the first setPerspective. While it is null, saveCurrentPerspective does nothing
	 * and firePerspectiveChanged sends no deactivation event.
	 */
	private IPerspectiveDescriptor currentPerspective;

	/**
	 * Construct a new WorkbenchPage containing the views of the workbench view registry.
	 *
	 * @param pageInput The initial input for this page.
	 * @param window The WorkbenchWindow that created this page.
	 */
	public WorkbenchPage(IAdaptable pageInput, WorkbenchWindow window) {
		// Both managers come from the window's frame, so that frame must already exist when the
		// page is constructed.
		this.window = window;
		this.dockingManager = window.getWorkbenchFrame().getDockingManager();
		this.documentPane = window.getWorkbenchFrame().getDocumentPane();
		// Each tabbed pane the docking manager creates gets a listener. When a view frame becomes
		// a tab, the listener registers a guide target for the newest tab under "view." plus the
		// frame key, replacing any earlier entry. For example, a frame keyed "outline" added as
		// the third tab gives "view.outline" at tab index 2.
		dockingManager.setTabbedPaneCustomizer(new DockingManager.TabbedPaneCustomizer() {
			public void customize(final JideTabbedPane tabbedPane) {
			    tabbedPane.addContainerListener(new ContainerAdapter() {
					@Override
					public void componentAdded(ContainerEvent e) {
						if(e.getChild() instanceof DockableViewFrame ) {
							// Guards against building an accessible for tab index -1 when the pane
							// has no tabs.
							if(tabbedPane.getTabCount() > 0) {
								String id = "view." + ((DockableViewFrame) e.getChild()).getKey();
								GuideAccessible accessible = new GuideAccessible(tabbedPane, tabbedPane.getTabCount() - 1);
								GuideAccessibleRegistry.INSTANCE.remove(id);
								GuideAccessibleRegistry.INSTANCE.add(id, accessible);
							}
						}
					}
				});
			}
		});
		this.pageInput = pageInput;
		// Created before initialiseDockableViews, which attaches this listener to every frame it
		// builds.
		this.dockableFrameListener = new DockableFrameToPartAdapter(partEventManager, this);
		saveOnCloseListener = new SavePerpectiveOnCloseListener(this);
		initialiseDockableViews();		
		// Added only after every frame exists, so the save-on-close listener never sees a page
		// without its views.
		this.window.getWorkbench().addWindowListener(saveOnCloseListener);
	}

	public SelectionEventManager getSelectionEventManager() {
		return selectionEventManager;
	}
	
	/**
	 * An input that already has a document is only activated, and its part is returned, or null if
	 * the document's site was dropped. Otherwise the editor id is looked up, and an unknown id
	 * opens nothing and returns null. A new document is registered in the map before the pane
	 * opens it.
	 */
	@Override
	public IEditorPart openEditor(IEditorInput input, String editorId) {
		if (!this.editors.containsKey(input)) {
			// create new editor document
			IEditorDescriptor descriptor = this.window.getWorkbench().getEditorRegistry().find(editorId);
			if (descriptor != null) {
				EditorSite panel = new EditorSite(this, descriptor, input);
				EditorDocument document = new EditorDocument(panel);
				// Registering the page on each document is how activation, closing and close
				// vetoes reach this class.
				document.addDocumentComponentListener(this);
				editors.put(input, document);
				this.documentPane.openDocument(document);
				this.documentPane.setActiveDocument(document.getName());
				// Clears the coloured border that setBorderWhenNoDocuments adds while the pane is
				// empty.
				this.documentPane.setBorder(BorderFactory.createEmptyBorder());
				return document.getEditorSite().getEditorPart();
			}
		} 
		else
		{
			EditorDocument document = this.editors.get(input);
			if (document.getEditorSite() == null) {
				return null;
			}
			this.documentPane.setActiveDocument(document.getName());
			return document.getEditorSite().getEditorPart();
		}
		return null;
	}

	@Override
	public boolean isEditorOpen(String editorId) {
		// Matches the argument against document names, not editor descriptor ids, and returns true
		// on the first equal name.
		boolean result = false;

		for (EditorDocument editorDocument : this.editors.values()) {
			String name = editorDocument.getName();
			if (name.equals(editorId)) {
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public String getActiveDocumentName() {
		// Null when the pane has no active document.
		String result = null;
		DocumentComponent dc;
		if ((dc = this.documentPane.getActiveDocument()) != null) {
			result = dc.getName();
		}
		return result;
	}

	@Override
	public void setActiveDocument(String doc) {
		this.documentPane.setActiveDocument(doc);
	}

	@Override
	public void addSelectionListener(ISelectionListener listener) {
		getSelectionEventManager().addSelectionListener(listener);
	}

	@Override
	public void removeSelectionListener(ISelectionListener listener) {
		getSelectionEventManager().removeSelectionListener(listener);
	}

	@Override
	public boolean close() {

		saveCurrentPerspective();
		setLastUsedPerspective(currentPerspective);

		for(DockableViewFrame viewFrame : allFrames) {
			viewFrame.getDockableView().dispose();
			viewFrame.removeDockableFrameListener(this.dockableFrameListener);
		}

		for (EditorDocument doc : this.editors.values()) {
			doc.removeDocumentComponentListener(this);
		}

		this.selectionEventManager.removeAllListeners();
		this.partEventManager.removeAllListeners();
		this.window.getWorkbench().removeWindowListener(saveOnCloseListener);

		return true;		
	}
	
	@Override
	public void resetPerspective() {
		// Reapplies the current perspective with USER reset, which still saves the present state
		// first. It needs a perspective to have been set, because setPerspective dereferences its
		// argument.
		setPerspective(getPerspective(), true);
	}

	@Override
	public void showView(String viewID) {
		DockableViewFrame frame = getViewFrame(viewID);
		// Ids with no frame, including views skipped at start-up, are ignored.
		if(frame!=null) {
			dockingManager.showFrame(frame.getKey());
		}
	}

	@Override
	public void setPerspective(IPerspectiveDescriptor perspective) {
		setPerspective(perspective, false);
	}
	
	@Override
	public IPerspectiveDescriptor getPerspective() {
		return currentPerspective;
	}

	@Override
	public void addPartListener(IPartListener listener) {
		partEventManager.addPartListener(listener);
	}

	@Override
	public IEditorPart findEditor(IEditorInput input) {
		EditorDocument doc = this.editors.get(input);
		if ( doc != null ){
			EditorSite es = doc.getEditorSite();
			if ( es != null ){
				return es.getEditor();
			}
		}

		return null;
	}

	@Override
	public boolean closeEditor(IEditorPart editor, boolean save) {
		if (save){
			if ( ! saveEditor(editor, false) ){
				return false;
			} 
		}

		EditorDocument doc = getEditorDocument( editor );

		if ( doc != null ){
			EditorSite es = doc.getEditorSite();
			if ( es != null ){
				// Clearing the dirty flag first stops documentComponentClosing from asking again
				// whether to save.
				es.getEditor().setDirty( false );
			}
			this.documentPane.closeDocument(doc.getName());
		}

		return true;
	}

	@Override
	public IViewPart findView(String viewID) {
		// Null when no frame has that key.
		IViewReference viewReference = this.findViewReference(viewID);

		if ( viewReference != null ){
			return viewReference.getView();
		}

		return null;
	}

	@Override
	public IViewReference findViewReference(String viewId) {
		return this.getView(viewId);
	}

	@Override
	public IEditorPart getActiveEditor() {
		IEditorReference reference = this.getActiveEditorReference();
		if ( reference != null){
			return reference.getEditor();
		}
		return null;
	}

	@Override
	public IViewPart getActiveView() {
		IViewReference activeViewReference = this.getActiveViewReference();

		if ( activeViewReference != null ){
			return activeViewReference.getView();
		}

		return null;
	}

	@Override
	public IViewReference getActiveViewReference() {
		DockableViewFrame frame = getActiveViewFrame();
		if ( frame != null )
		{
			return frame.getDockableView();
		}

		return null;
	}

	@Override
	public IEditorReference getActiveEditorReference() {
		// The cast relies on every document in the pane being an EditorDocument, as openEditor
		// ensures for documents it opens.
		EditorDocument document = (EditorDocument) this.documentPane.getActiveDocument();
		if (document!=null) {
			return document.getEditorSite();
		}
		return null;
	}

	@Override
	public boolean isWorkspaceAreaActive(){
		// True whenever no docked frame is active, for example while an editor document holds
		// focus.
		if ( this.dockingManager.getActiveFrame() == null ) {

			return true;

		} else {

			return false;
		}
	}

	@Override
	public IAdaptable getInput() {
		return pageInput;
	}

	@Override
	public IWorkbenchWindow getWorkbenchWindow() {
		return this.window;
	}

	@Override
	public boolean isViewActive(String viewID) {
		DockableViewFrame viewFrame = getViewFrame(viewID);
		if ( viewFrame != null ) {
			return viewFrame.isActive();
		}
		return false;
	}

	@Override
	public void removePartListener(IPartListener listener) {
		partEventManager.removePartListener(listener);
	}

	@Override
	public boolean saveAllEditors(boolean confirm) {
		// Returns true without prompting when no editor is dirty.
		if (!this.getDirtyEditors().isEmpty() ){
			if ( confirm ){
				int option = GeneralGUIUtils.showConfirmWithCancel(GHMessages.WorkbenchPage_wantSaveAllUnsavedEditors, GHMessages.WorkbenchPage_saveChanges1, window.getFrame());
				// No reports success without saving anything, and Cancel cancels. Any other
				// answer saves every open editor, not only the dirty ones.
				if ( option == JOptionPane.NO_OPTION ){
					return true;
				} else if ( option == JOptionPane.CANCEL_OPTION ){
					return false;
				}
			}
			for ( EditorDocument document : this.editors.values() ){
				EditorSite es = document.getEditorSite();
				if ( es != null ){
					es.getEditorPart().doSave();
				}
			}
			return true;
		}
		return true;
	}

	@Override
	public boolean saveEditor(IEditorPart editor, boolean confirm) {
		// Null or clean editors count as saved. Otherwise, without confirmation, the result is
		// doSave's result.
		if (editor != null && editor.isDirty() ){
			if ( confirm ){
				int option = GeneralGUIUtils.showConfirmWithCancel(MessageFormat.format(GHMessages.WorkbenchPage_saveChangeTo1, editor.getTitle()), GHMessages.WorkbenchPage_saveChanges2, window.getFrame());
				// No reports success without saving, and Cancel reports failure. Any other answer
				// saves.
				if ( option == JOptionPane.NO_OPTION ){
					return true;
				} else if ( option == JOptionPane.CANCEL_OPTION ){
					return false;
				}
			}
			return editor.doSave() ;
		}
		return true;
	}

	@Override
	public List<IEditorPart> getEditors() {
		// Skips documents whose site was already dropped; returns a new list in opening order on
		// each call.
		List<IEditorPart> ret = new ArrayList<IEditorPart>();
		for ( EditorDocument editorDocument : this.editors.values() ){
			EditorSite es = editorDocument.getEditorSite();
			if ( es != null ){
				ret.add( es.getEditorPart() );
			}
		}
		return ret;
	}

	@Override
	public List<IEditorPart> getDirtyEditors() {
		List<IEditorPart> dirtyResources = new ArrayList<IEditorPart>();
		for (IEditorPart editor : this.getEditors() ){
			if ( editor.isDirty() ){
				dirtyResources.add( editor );
			}
		}
		return dirtyResources;
	}

	/**
	 * Saves in the order views, editors, then layout. Each step catches its own exceptions, so a
	 * failure in one does not stop the rest. With no current perspective, nothing is written.
	 */
	void saveCurrentPerspective(){

		if ( currentPerspective != null ){

			saveViews();
			saveEditors();
			saveLayout();

		}
	}

	@Override
	public void documentComponentActivated(DocumentComponentEvent event) {
		// Forwards the activation of an editor document as a part activation, unless its site has
		// been dropped.
		EditorSite panel = ((EditorDocument)event.getDocumentComponent()).getEditorSite();
		if ( panel != null ){
			this.partEventManager.firePartActivated(panel);
		}
	}

	@Override
	public void documentComponentClosed(DocumentComponentEvent event) {
		final EditorDocument doc = (EditorDocument) event.getDocumentComponent();
		// Detaches the page first so this closed document sends no further callbacks here.
		doc.removeDocumentComponentListener(this);

		final EditorSite es = doc.getEditorSite();

		if ( es !=null ){
			// Listeners get the closed event before the part and its site are disposed, so they
			// still see a live editor.
			editors.remove(es.getEditorInput());
			partEventManager.firePartClosed(es);
			es.getEditorPart().dispose();
			es.dispose();
		}

		setBorderWhenNoDocuments();
		// Closing an editor moves focus, so the active view, if any, is announced as activated
		// again.
		ensureActiveViewAfterEditorClosed();
		if ( es != null ) {
			// The site stays reachable through the document for the rest of this event's dispatch
			// and is dropped on a later pass of the Swing event queue.
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					// drop the document's reference to the closed editor site
					 doc.removeEditorSite();
				}
			} );
		}
	}

	@Override
	public void documentComponentClosing(DocumentComponentEvent event) {
		EditorDocument doc = (EditorDocument) event.getDocumentComponent();
		EditorSite es = doc.getEditorSite();

		// A document whose site was already dropped closes with no notification and no prompt.
		if ( es == null ) {
			return;
		}

		// broadcast the event to any listeners
		fireEditorClosing(es.getEditor().getEditorInput().getName());

		// Yes saves before closing (a failed save vetoes the close), Cancel vetoes the close, and
		// any other answer closes without saving.
		if ( es.getEditor().isDirty() ){
			// setAllowClosing(false) below is how the close is vetoed.
			int option = GeneralGUIUtils.showConfirmWithCancel(MessageFormat.format(GHMessages.WorkbenchPage_saveChangeTo2, es.getTitle()), GHMessages.WorkbenchPage_saveChanges3, this.window.getFrame() );
			if ( option == JOptionPane.YES_OPTION ){
				if ( !saveEditor( es.getEditor(), false ) ){
					doc.setAllowClosing(false);
				}
			} else if( option == JOptionPane.CANCEL_OPTION ){
				doc.setAllowClosing(false);
			}
		}
	}

	@Override
	public void documentComponentDeactivated(DocumentComponentEvent event) {
		EditorDocument doc = (EditorDocument) event.getDocumentComponent();
		EditorSite es = doc.getEditorSite();
		// Documents without a site produce no deactivation event.
		if ( es == null ) {
			return;
		}
		partEventManager.firePartDeactivated(es);	
	}

	@Override
	public void documentComponentOpened(DocumentComponentEvent event) {
		EditorDocument doc = (EditorDocument) event.getDocumentComponent();
		EditorSite es = doc.getEditorSite();	
		if ( es != null ) {
			partEventManager.firePartOpened(es);
		}
		// Turns the docking manager's active state off once a document opens, so the editor area
		// rather than a docked view holds focus.
		dockingManager.setActive(false);
	}

	@Override
	public void documentComponentDocked(DocumentComponentEvent event) {}

	@Override
	public void documentComponentFloated(DocumentComponentEvent event) {}

	@Override
	public void documentComponentMoved(DocumentComponentEvent event) {}

	@Override
	public void documentComponentMoving(DocumentComponentEvent event) {}

	private DockableViewFrame getActiveViewFrame() {			
		// The cast assumes every frame in the docking manager is a DockableViewFrame; null when no
		// frame is active.
		return ((DockableViewFrame)dockingManager.getActiveFrame());			
	}

	private void initialiseDockableViews() {
		logger.log(Level.INFO, "Initialising Dockable Views");
		// Builds one ViewSite and frame per registered view. A view whose construction throws is
		// logged and skipped, so the others still load. When the product started from a container,
		// the two listed view ids get no frame, so every lookup by those ids returns null and the
		// layout code skips them.
		for( IViewDescriptor vDesc : window.getWorkbench().getViewRegistry().getViews())  {
			try {
				if (Product.getProduct().startedFromContainer() && (
					"rule_cache_view".equals(vDesc.getId()) ||
						"topology_discovery_view".equals(vDesc.getId()))) {
					continue;
				}
				ViewSite view = new ViewSite(this, vDesc);
				DockableViewFrame viewFrame = new DockableViewFrame(view);
				allFrames.add(viewFrame);
				viewFrame.addDockableFrameListener(this.dockableFrameListener);
			} catch (Exception ex) {
				Logger.getLogger(WorkbenchPage.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	private ViewSite getView(String viewID) {
		DockableViewFrame frame = getViewFrame(viewID);
		return frame != null ? frame.getDockableView() : null;
	}

	private DockableViewFrame getViewFrame(String viewID) {
		// Linear scan that returns the first frame whose key equals the id, or null.
		for ( DockableViewFrame frame : allFrames ) {
			if ( frame.getKey().equals(viewID) ) {
				return frame;
			}
		}
		return null;
	}

	private void saveLayout() {
		OutputStream os = null;
		try{
			// Key is the perspective id, then the edition suffix, then the layout suffix. Failures
			// are only logged, and closeQuietly is still called when no stream was obtained.
			os = window.getWorkbench().getPersistanceManager().getOutputStream( currentPerspective.getId() + PERSPECTIVE_LAYOUT_EDITION_SUFFIX  + LayoutRootDirectoryStrategy.LAYOUT_SUFFIX );
			dockingManager.saveLayoutTo( os );
		} catch ( Exception e ){
			logger.warning("Error saving: " + e.getMessage());
		} finally{
			StreamUtils.closeQuietly(os);
		}
	}

	private void saveEditors() {
		IWorkbenchPersistanceManager persistanceManager = window.getWorkbench().getPersistanceManager();

		// Perspectives that hide the editor area save no editor state.
		if ( ! isPerspectiveWithEditors(currentPerspective) ) {
			return;
		}

		for ( EditorDocument editorDocument : editors.values() ){
			SimpleXMLConfig config;
			OutputStream os = null;
			try{
				EditorSite es = editorDocument.getEditorSite();
				if ( es!=null ) {
					IEditorPart editor = es.getEditorPart();
					config = new SimpleXMLConfig();
					editor.saveState(config);
					// Stored under the editor descriptor id. Editors sharing a descriptor write to
					// the same key, so the one later in opening order is what is stored.
					os = persistanceManager.getOutputStream(editorDocument.getEditorSite().getEditorDescriptor().getId());
					config.saveToStream(os);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(os);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void saveViews(){
		IWorkbenchPersistanceManager persistanceManager = window.getWorkbench().getPersistanceManager();

		// Iterates only the frames the docking manager holds now, which are those of the current
		// perspective. The unchecked cast is needed because getAllFrames returns a raw list.
		for ( String frameKey : (List<String>) dockingManager.getAllFrames() ){

			DockableFrame frame = dockingManager.getFrame(frameKey);
			SimpleXMLConfig config;
			OutputStream os = null;

			try{
				config = new SimpleXMLConfig();

				if ( frame instanceof DockableViewFrame ) {
					((DockableViewFrame)frame).getDockableView().getView().saveState(config);
				}

				// Every frame gets the active and hidden flags, even a frame that is not a
				// DockableViewFrame and so adds no view state.
				config.set(IS_ACTIVE_VIEW, frame.isActive());		
				config.set(IS_HIDDEN_PARAM, frame.isHidden());

				os = persistanceManager.getOutputStream(frame.getKey());

				config.saveToStream(os);
			}catch(Exception ex){
				ex.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(os);
			}
		}
	}

	private void setPerspective(final IPerspectiveDescriptor perspective, boolean resetToDefault){

		long t1 = System.currentTimeMillis();
		// Must run before removeCurrentPerspectiveFrames, because saveViews and saveLayout read
		// the frames and layout that are about to be removed.
		saveCurrentPerspective();

		// Opens a layout-loading batch; the resetToDefault or loadLayoutFrom call further down
		// completes it.
		dockingManager.beginLoadLayoutData();
		removeCurrentPerspectiveFrames();

		PageLayout layout = new PageLayout();
		perspective.createFactory().createInitialLayout( layout );

		// Only view ids that have a frame are added; unknown or skipped ids are ignored.
		for( String viewId : layout.getViewIds() ) {
			DockableViewFrame frame = getViewFrame(viewId);
			if( frame != null ) {
				dockingManager.addFrame( frame );
			}
		}
		// Initial side, index, mode and size are set before the reset or load below, so a default
		// layout places frames by the perspective's layout.
		applyLayoutToFrames(layout);

		dockingManager.getWorkspace().setVisible( layout.isWorkspaceEnabled() );
		// With a view workspace, the document pane is taken out. Otherwise the pane is put back
		// only when it has no parent, which first clears whatever else the workspace held.
		if( layout.isWorkspaceEnabled() ) {
			if( layout.isViewWorkspaceEnabled() ) {
				dockingManager.getWorkspace().remove( documentPane );
			}
			else if( documentPane.getParent() == null ) {
				dockingManager.getWorkspace().removeAll();
				dockingManager.getWorkspace().add( documentPane );
			}
		}

		ResetMode resetMode = detectResetMode(resetToDefault, layout, perspective);
		// USER and AUTO both rebuild from the initial settings. NO_RESET loads the saved layout,
		// which can itself fall back to a reset on an IOException.
		switch (resetMode) {
			case USER : 
			case AUTO :
				dockingManager.resetToDefault();
				break;
			case NO_RESET:
				restoreLayout(perspective);
				break;
		}

		// Runs after the layout is in place, because it shows or hides frames on top of it.
		restoreViews(layout, resetMode == ResetMode.USER);
		restoreEditors(perspective);
		// Fired while currentPerspective still holds the old perspective, so the deactivation
		// names the one being left. After the assignment, the activation names the new one.
		firePerspectiveChanged();

		currentPerspective = perspective;
		firePerspectiveActivated();	
		logger.log(Level.INFO, "Set Perspective (inc save): " + (System.currentTimeMillis() - t1));
	}

	/**
	 * Returns the mode that is required to be applied to the perspective layout
	 */
	private ResetMode detectResetMode(boolean resetToDefault, PageLayout layout, IPerspectiveDescriptor perspective) {
		if (resetToDefault) {
			return ResetMode.USER;
		}
		// resetRequiredForNewViews is checked first. A perspective with a saved layout but one
		// view lacking saved state, such as a newly registered view, still gets AUTO.
		if (resetRequiredForNewViews(layout) || !layoutStateExistsForPerspecticve(perspective)) {
			return ResetMode.AUTO;
		} 
		return ResetMode.NO_RESET;
	}

	private void removeCurrentPerspectiveFrames() {
		try {
			// The active frame is deactivated before removal; a veto is logged and removal goes
			// ahead anyway. Frames remain in allFrames for reuse.
			String activeFrameKey = dockingManager.getActiveFrameKey();
			if (activeFrameKey != null) {
				DockableFrame activeFrame = dockingManager.getFrame(activeFrameKey);
				activeFrame.setActive(false);
			}
		} catch (PropertyVetoException e) {
			logger.log(Level.WARNING, null, e);
		}
		dockingManager.removeAllFrames();
	}

	/**
	 * Determines if a reset is required - i.e. if any of the views have no persisted state
	 */
	private boolean resetRequiredForNewViews(PageLayout layout) {
		for( String viewId : layout.getViewIds() ) {
			DockableViewFrame frame = getViewFrame(viewId);
			if( frame != null ) {
				// An exception from the persistence check is ignored, so that view does not force
				// a reset.
				try {
					IWorkbenchPersistanceManager manager = getWorkbenchWindow().getWorkbench().getPersistanceManager();
					if (!manager.dataExists(frame.getKey())) {
						return true;
					}
				}
				catch( Exception e ) {
				}
			}
		}
		return false;
	}
	
	/**
	 * Restores the docking layout from the given persistent data previously saved
	 */
	private void restoreLayout(IPerspectiveDescriptor perspective) {
		InputStream layoutData = null;
		try {
			layoutData = window.getWorkbench().getPersistanceManager().getInputStream(perspective.getId() + LayoutRootDirectoryStrategy.LAYOUT_SUFFIX);
			dockingManager.loadLayoutFrom( layoutData );
		} catch (IOException e) {
			dockingManager.resetToDefault();
			window.getFrame().setSize(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize());
		} finally {
			StreamUtils.closeQuietly(layoutData);
		}
	}

	private boolean layoutStateExistsForPerspecticve( IPerspectiveDescriptor perspective ){
		return window.getWorkbench().getPersistanceManager().dataExists(perspective.getId() + LayoutRootDirectoryStrategy.LAYOUT_SUFFIX);
	}

	private void applyLayoutToFrames(PageLayout layout){
		for( PageLayoutComponent comp : layout.getComponents() ){
			DockableViewFrame frame = getViewFrame(comp.getViewID());
			if ( frame != null ) {
				frame.getContext().setInitSide(comp.getDockSide());
				frame.getContext().setInitIndex(comp.getIndex());
				if (comp.isHidden()) {
					// initial mode 0: hidden
					frame.getContext().setInitMode(0);
				}
				setFramePreferredProportionalSize(comp, frame);
			}
		}
	}

	private void setFramePreferredProportionalSize(PageLayoutComponent comp , DockableFrame frame) {
		// -1 means no proportion was given for that axis; when both are -1, the frame keeps its
		// preferred size.
		if (comp.getWidthPercentage() == -1 && comp.getHeightPercentage() == -1) {
			return;
		}

		int width = window.getFrame().getWidth();
		int height = window.getFrame().getHeight();
		// Copies the preferred size so the frame's own Dimension is not changed before
		// setPreferredSize.
		Dimension dim = new Dimension(frame.getPreferredSize());
		if (comp.getWidthPercentage() != -1) {
			// Percentages are fractions of the window size, truncated to int. For example, a
			// 1200-pixel-wide window with 0.25 gives a width of 300, while the height keeps the
			// frame's preferred value.
			dim.width = (int) (width * comp.getWidthPercentage());
		}

		if (comp.getHeightPercentage() != -1) {
			dim.height = (int) (height * comp.getHeightPercentage());
		}
		
		frame.setPreferredSize(dim);
	}
		
	private void restoreViews(PageLayout layout, boolean resetHiddenState) {
		// For each layout view, restores its saved state, which is empty if none exists, and notes
		// the first view saved as active. The hidden state comes from the layout, overridden by
		// the saved flag unless this is a user reset. Visibility is toggled only when it differs
		// from the frame's current state.
		String activeViewId = null;
		for( String viewId : layout.getViewIds() ){
			DockableViewFrame frame = getViewFrame(viewId);
			if( frame != null ) {
				Config c = getPersistedState(frame.getKey());
				frame.getDockableView().restoreState(c);
				// The first view in layout order that was saved as active wins.
				if (activeViewId == null && c.getBoolean(IS_ACTIVE_VIEW, false)) {
					activeViewId = frame.getKey();
				}
				boolean hideView = layout.getLayoutComponent(viewId).isHidden();
				if (!resetHiddenState) {
					// The layout's hidden value is only the default when no hidden flag was saved.
					hideView = c.getBoolean(IS_HIDDEN_PARAM, hideView);
				}
				if (hideView != frame.isHidden()) {
					if (frame.isHidden()) {
						dockingManager.showFrame(frame.getKey(), false);
					} else {
						dockingManager.hideFrame(frame.getKey());
					}
				} 
			}
		}
		// A saved active view that ends up hidden is not activated, and the layout's default
		// active view is used instead.
		if (activeViewId != null && !dockingManager.getFrame(activeViewId).isHidden()) {
			dockingManager.activateFrame(activeViewId);
		} else {
			activatelayoutDefault(layout);
		}
	}

	private void firePerspectiveActivated() {
		window.getPerspectiveEventManager().firePerspectiveActivated(this, this.currentPerspective);
	}

	private void firePerspectiveChanged() {
		if ( currentPerspective!= null ){
			window.getPerspectiveEventManager().firePerspectiveChanged(this, this.currentPerspective, PerspectiveSwitcher.PERSPECTIVE_DEACTIVATED);
		}
	}

	private void activatelayoutDefault(PageLayout layout) {
		// Activates the first component marked default-active whose frame is visible; if none
		// matches, no view is activated.
		for ( PageLayoutComponent comp : layout.getComponents() ){
			DockableViewFrame frame = getViewFrame(comp.getViewID());
			if ( frame != null && comp.isDefaultActive() && frame.isVisible() ){
				dockingManager.activateFrame(frame.getKey());
				return;
			}
		}
	}

	@SuppressWarnings({ "deprecation" })
	private void restoreEditors(IPerspectiveDescriptor perspective) {

		// Only editors still open get their state back; this does not reopen editors.
		if ( ! isPerspectiveWithEditors(perspective) ) {
			return;
		}

		for(EditorDocument editorDocument : this.editors.values() ){

			EditorSite es = editorDocument.getEditorSite();
			if ( es != null ) {
				String id = es.getEditorDescriptor().getId();
				// Keyed by descriptor id, matching saveEditors; missing data gives an empty
				// config.
				Config config = this.getPersistedState(id);
				IEditorPart editor = editorDocument.getEditorSite().getEditorPart();
				editor.restoreState(config);			
			}
		}

		// Restores the empty-pane border when no documents are open.
		setBorderWhenNoDocuments();
	}

	private void setBorderWhenNoDocuments() {
		// Only adds the border and makes the pane visible; openEditor removes the border again.
		if( documentPane.getDocumentCount() == 0 ) {
			documentPane.setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, new Color(196,215,248)));
			documentPane.setVisible(true);
		}
	}

	private void setLastUsedPerspective( IPerspectiveDescriptor perspective) {
		// A null perspective or a blank id writes nothing.
		if ( perspective == null || StringUtils.isBlankOrNull(perspective.getId())) {
			return;
		}

		final SimpleXMLConfig config;
      OutputStream os = null;
		try{
			config = new SimpleXMLConfig();
			// The saved config holds only this one key, written to the workbench properties key.
			// An IOException is printed and nothing more is done.
			config.set(LAST_USED_PERSPECTIVE,perspective.getId());
			os = window.getWorkbench().getPersistanceManager().getOutputStream(WORKBENCH_PROPS_FILENAME);
			config.saveToStream(os);			
		} catch(final IOException ex) {
		   ex.printStackTrace();
		   return;
		}finally{
			StreamUtils.closeQuietly(os);
		}
	}


	/**
	 * Always returns a non-null config. It is empty when there is no manager, no data, or a load
	 * fails, because the exception is swallowed, so callers fall back to their getBoolean
	 * defaults.
	 */
	private Config getPersistedState(String id) {
		IWorkbenchPersistanceManager manager = this.getWorkbenchWindow().getWorkbench().getPersistanceManager();
		SimpleXMLConfig config = new SimpleXMLConfig();
       InputStream is = null;
		try {
			if ( manager != null && manager.dataExists(id)) {

				is = manager.getInputStream(id);
                config.load(is);
			}
		} catch (Exception ex) {
		} finally {
		    StreamUtils.closeQuietly(is);
		}

		return config;
	}

	private EditorDocument getEditorDocument(IEditorPart part) {
		// Matches the part by identity against each document's editor part; null when no document
		// holds it.
		for (EditorDocument doc : this.editors.values()) {
			EditorSite es = doc.getEditorSite();
			if ( es != null ) {
				if (es.getEditorPart() == part) {
					return doc;
				}
			}
		}

		return null;
	}

	private void fireEditorClosing(String id) {
		// The listener registry is reached through the page input's adapter and looked up by the
		// editor input's name. If the input does not adapt, or that name has no listeners, nothing
		// is called.
		Object o = this.pageInput.getAdapter(EditorClosingListenerRegistry.class);
		if (o instanceof EditorClosingListenerRegistry) {
			EditorClosingListenerRegistry closingListeners = (EditorClosingListenerRegistry) o;
			List<EditorClosingListener> listeners = closingListeners.getListeners(id);
			if (listeners != null) {
				for (EditorClosingListener listener : listeners) {
					listener.editorClosing();
				}
				return;
			}
		}
	}
	
	private void ensureActiveViewAfterEditorClosed() {
		// Re-announces the active view as activated; nothing happens when no frame is active.
		DockableViewFrame frame = getActiveViewFrame();
		if ( frame != null ) {
			partEventManager.firePartActivated(frame.getDockableView());
		}
	}

    /**
     * Static, so it reads the global workbench's perspective registry rather than this page's
     * window.
     */
    public static boolean isPerspectiveWithEditors(IPerspectiveDescriptor perspective) {
        IPerspectiveRegistry perspectiveRegistry = PlatformUI.getWorkbench().getPerspectiveRegistry();
        return perspectiveRegistry.isShowEditorArea(perspective.getId());
    }

	@Override
	public void setActiveView(String viewID) {
		DockableViewFrame frame = getViewFrame(viewID);
		// Unknown ids are ignored rather than passed to the docking manager.
		if(frame!=null) {
			dockingManager.activateFrame(viewID);
		}
	}
	
}
