/*
 * Main application frame: a docking panel with the document area in its workspace sits inside the
 * action bar manager's main container, the container handed to that manager fills the center, and
 * a status bar sits at the bottom. Construction order matters, since each part is handed to the
 * next. Menu, tool and perspective bar toggles go to the action bar manager, while the status bar,
 * hidden at first, is switched directly. Its default bounds cover the screen's usable area from
 * the origin with no stagger. The document pane lets interactive guides find open editors by their
 * input name.
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.eclipse.ui.IPageLayout;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.application.IActionBarConfigurer;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessible;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleContainer;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibles;
import com.talnoro.interactiveguides.guideaccessibles.RegistrationContext;
import com.talnoro.swing.ui.JStatusBar;
import com.talnoro.utils.genericGUI.GHJFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.ContentContainer;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

public class WorkbenchFrame extends GHJFrame
{

    private JStatusBar m_statusBar;
    private final IWorkbenchWindow m_workbenchWindow;
    private ActionBarsManager m_actionBarsManager;
    private DocumentPane m_documentPane;
    /**
     * Created at declaration so it already exists when init() hands it to the action bar manager
     * and adds it to the frame.
     */
    private final ContentContainer m_dockableBarContainer = new ContentContainer();
    private DockableHolderPanel m_dockablePanel;

    public WorkbenchFrame(IWorkbenchWindow window )
    {
        super("MainApplication", null);
        m_workbenchWindow = window;
        init();

        GuideAccessibles.installIdFinder();
    }

    private void init()
    {
        // The document pane must exist before the docking panel, which puts it in its workspace,
        // and the panel before the action bar manager, which adds it to its main container.
        m_documentPane = createDocumentPane();
        m_dockablePanel = createDockablePanel(this, m_documentPane);

        m_actionBarsManager = X_createActionBarsManager(this,m_dockablePanel);
        m_statusBar = X_createStatusBar();

        setLayout(new BorderLayout());
        // The container handed to the action bar manager fills the center and the status bar sits
        // below it.
        this.add(m_dockableBarContainer, BorderLayout.CENTER);
        add(m_statusBar, BorderLayout.SOUTH);
        refreshWindowSize();
    }

    private static DocumentPane createDocumentPane() {
        DocumentPane documentPane = new GuideAwareDocumentPane();
        documentPane.setTabbedPaneCustomizer(new TabbedPaneCustomizer());
        return documentPane;
    }

    private static DockableHolderPanel createDockablePanel(RootPaneContainer rootPanelContainer, DocumentPane documentPane) {
        DockableHolderPanel panel = new DockableHolderPanel( rootPanelContainer );
        panel.setOpaque( false );
        DockingManager dockingManager = panel.getDockingManager();
        // Focus is not moved during layout, frame bounds and state are not used by the docking
        // manager, and layouts are tagged with the version from IPageLayout.
        dockingManager.setFocusDuringLayout( false );
        dockingManager.setVersion( IPageLayout.LAYOUT_VERSION );
        dockingManager.setUseFrameBounds( false );
        dockingManager.setUseFrameState(false);
        // start with an empty center split
        dockingManager.setInitCenterSplit( 0 );
        // The document pane fills the docking workspace, the central area where editors appear.
        dockingManager.getWorkspace().add( documentPane );
        return panel;
    }

    @Override
    protected int getDefaultHeight()
    {
        // Uses the maximum window bounds, which leave out areas such as a taskbar; for example a
        // 1920x1080 screen with a 40-pixel taskbar at the bottom gives 1040.
        final Dimension dim = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();
        return (int)dim.getHeight();
    }

    /**
     * Position and stagger are zero, so with the width and height above the frame covers the whole
     * usable area from the top-left corner.
     */
    @Override
    protected int getDefaultXPos()
    {
        return 0;
    }

    @Override
    protected int getDefaultYPos()
    {
        return 0;
    }

    @Override
    protected int getDefaultWidth()
    {
        final Dimension dim = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();
        return (int)dim.getWidth();
    }

    @Override
    protected int getDefaultStaggerX()
    {
        return 0;
    }

    @Override
    protected int getDefaultStaggerY()
    {
        return 0;
    }

    /**
     * Only valid after init() has created the docking panel.
     */
    public DockingManager getDockingManager() {
        return m_dockablePanel.getDockingManager();
    }

    public ActionBarsManager getActionBarsManager() {
        return m_actionBarsManager;
    }

    public DocumentPane getDocumentPane() {
        return m_documentPane;
    }

    public void populateActionBars(IActionBarConfigurer configurer) {
        m_actionBarsManager.populate(configurer);
    }

    public JStatusBar getStatusBar() {
        return m_statusBar;
    }

    public void setShowMenuBar(boolean show) {
        m_actionBarsManager.setShowMenuBar(show);
    }

    public boolean isMenuBarShowing() {
        return m_actionBarsManager.isMenuBarShowing();
    }

    public void setShowToolBar(boolean show) {
        m_actionBarsManager.setShowToolBar(show);
    }

    public boolean isToolBarShowing() {
        return m_actionBarsManager.isToolBarShowing();
    }

    public void setShowPerspectiveBar(boolean show) {
        m_actionBarsManager.setShowPerspectiveBar(show);
    }

    public boolean isPerspectiveBarShowing() {
        return m_actionBarsManager.isPerspectiveBarShowing();
    }

    /**
     * Status bar visibility is set directly on the bar, not through the action bar manager.
     */
    public void setShowStatusBar(boolean show) {
        m_statusBar.setVisible(show);
    }

    public boolean isStatusBarShowing() {
        return m_statusBar.isVisible();
    }

    public String getFrameTitle() {
        return getTitle();
    }

    public void setFrameTitle(String title) {
        setTitle(title);
    }

    private ActionBarsManager X_createActionBarsManager(JFrame parent, DockableHolderPanel dockablePanel)
    {
        ActionBarsManager actionBarsManager = new ActionBarsManager(parent, m_dockableBarContainer, m_workbenchWindow );
        // A BorderLayout on the main container makes the docking panel, added with no constraint,
        // take the center and fill it.
        actionBarsManager.getDockableBarManager().getMainContainer().setLayout(new BorderLayout());
        actionBarsManager.getDockableBarManager().getMainContainer().add(dockablePanel);
        return actionBarsManager;
    }

    private JStatusBar X_createStatusBar()
    {
        // Starts hidden; setShowStatusBar(true) makes it visible.
        final JStatusBar bar = new JStatusBar(null);
        bar.setVisible(false);
        return bar;
    }

    private static class TabbedPaneCustomizer implements DocumentPane.TabbedPaneCustomizer {
        @Override
        public void customize(JideTabbedPane pane) {
            // Close buttons are turned on for each tab, and the default close-button setting is
            // switched off so this explicit value is used.
            pane.setShowCloseButtonOnTab(true);
            pane.setUseDefaultShowCloseButtonOnTab(false);
        }
    }

    private static final class GuideAwareDocumentPane extends DocumentPane implements GuideAccessibleContainer {
        @Override
        public void registerGuideAccessibles(RegistrationContext context) {
            // Each document that is an EditorDocument with a site is registered under its editor
            // input's name; others are skipped, and two editors whose inputs share a name are both
            // registered under that id.
            for (String name : getDocumentNames()) {
                DocumentComponent doc = getDocument(name);
                if (doc instanceof EditorDocument) {
                    EditorSite es = ((EditorDocument)doc).getEditorSite();
                    if (es != null) {
                        String id = es.getEditorInput().getName();
                        // The cast requires the document's component to be a JComponent.
                        GuideAccessible accessible = new GuideAccessible((JComponent)doc.getComponent());
                        context.register(id, accessible);
                    }
                }
            }
        }
    }
}
