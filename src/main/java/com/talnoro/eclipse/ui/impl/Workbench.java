/*
 * Coordinates the application workbench: it holds the perspective, view and editor registries,
 * lets the advisor configure it, and opens the main window. run() reads saved workbench properties
 * through the persistence manager to choose the last used perspective, falling back to the
 * advisor's initial one, then opens a window with the workbench listening to it. Window events the
 * workbench receives as a listener are passed on to its own window listeners. close() lets
 * workbench listeners veto, then finishes shutdown and drops its window and workbench listeners.
 * The most recently constructed workbench is reachable through getInstance().
 */
package com.talnoro.eclipse.ui.impl;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.eclipse.permission.PerspectiveTranslatorLoader;
import com.talnoro.eclipse.ui.IPerspectiveRegistry;
import com.talnoro.eclipse.ui.IWindowListener;
import com.talnoro.eclipse.ui.IWorkbench;
import com.talnoro.eclipse.ui.IWorkbenchListener;
import com.talnoro.eclipse.ui.IWorkbenchPage;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.eclipse.ui.LifeCycleEventListener;
import com.talnoro.eclipse.ui.application.IWorkbenchPersistanceManager;
import com.talnoro.eclipse.ui.application.WorkbenchAdvisor;
import com.talnoro.eclipse.ui.editors.IEditorRegistry;
import com.talnoro.eclipse.ui.internal.registry.EditorRegistry;
import com.talnoro.eclipse.ui.internal.registry.PerspectiveRegistry;
import com.talnoro.eclipse.ui.internal.registry.ViewRegistry;
import com.talnoro.eclipse.ui.views.IViewRegistry;
import com.talnoro.utils.StreamUtils;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Workbench implements IWorkbench, IWindowListener {

    /**
     * Set at the end of the constructor, so it holds the most recently constructed workbench and
     * stays null until one has been built.
     */
    private static Workbench instance;

    private final WorkbenchAdvisor m_workbenchAdvisor;
    private final WorkbenchEventManager m_workbenchEventManager = new WorkbenchEventManager(this);
    private final WindowEventManager m_windowEventManager = new WindowEventManager();
    private final LifeCycleEventManager m_lifeCycleEventManager = new LifeCycleEventManager(this);
    /**
     * Assigned only by run(), so getActiveWorkbenchWindow returns null before run() finishes;
     * windows opened directly through openWorkbenchWindow are not stored here.
     */
    private WorkbenchWindow m_workbenchWindow;

    private final WorkbenchConfigurer  m_workbenchConfigurer = new WorkbenchConfigurer(this);
    private final PerspectiveRegistry m_perspectiveRegistry = new PerspectiveRegistry();

    private final ViewRegistry m_viewRegistry = new ViewRegistry();
    private final EditorRegistry m_editorRegistry = new EditorRegistry();
    /**
     * Created lazily by getPersistanceManager on first use.
     */
    private IWorkbenchPersistanceManager m_persistanceManager;

    public Workbench(WorkbenchAdvisor workbenchAdvisor) {
        this.m_workbenchAdvisor = workbenchAdvisor;
        // The registry's default perspective is set from the advisor before initialize runs, so it
        // is already in place while the advisor configures the workbench.
        m_perspectiveRegistry.setDefaultPerspective(workbenchAdvisor.getInitialWindowPerspectiveId());
        m_workbenchAdvisor.initialize(m_workbenchConfigurer);
        // The static instance is published only after initialize returns; if initialize throws,
        // getInstance keeps its previous value.
        instance = this;
    }

    public final static Workbench getInstance() {
        return instance;
    }

    @Override
    public IEditorRegistry getEditorRegistry() {
        return m_editorRegistry;
    }

    @Override
    public synchronized IWorkbenchPersistanceManager getPersistanceManager() {
        if (m_persistanceManager == null) {
            m_persistanceManager = m_workbenchAdvisor.createPersistanceManager();
        }
        return m_persistanceManager;
    }

    @Override
    public IPerspectiveRegistry getPerspectiveRegistry() {
        return m_perspectiveRegistry;
    }

    @Override
    public IViewRegistry getViewRegistry() {
        return m_viewRegistry;
    }

    public WorkbenchConfigurer getWorkbenchConfigurer() {
        return m_workbenchConfigurer;
    }

    @Override
    public IWorkbenchWindow getActiveWorkbenchWindow() {
        return m_workbenchWindow;
    }

    @Override
    public void windowActivated(IWorkbenchWindow window) {
        getWindowEventManager().fireWindowActivated(window);
    }

    @Override
    public void windowClosed(IWorkbenchWindow window) {
        ((WorkbenchWindow)window).removeWindowListener(this);
        // The workbench detaches itself from the closing window before passing the event on, so it
        // gets no further events from that window; the cast requires this package's
        // WorkbenchWindow.
        getWindowEventManager().fireWindowClosed(window);
    }

    @Override
    public void windowDeactivated(IWorkbenchWindow window) {
        getWindowEventManager().fireWindowDeactivated(window);

    }

    @Override
    public void windowOpened(IWorkbenchWindow window) {
        getWindowEventManager().fireWindowOpened(window);
    }

    @Override
    public boolean preWindowClosed(IWorkbenchWindow window) {
        // Whether a window may close depends only on the advisor's preShutdown result; workbench
        // listeners are not asked here, unlike in close().
        return getWorkbenchAdvisor().preShutdown();
    }

    /**
     * The workbench is registered as the window's listener before open(), so any window event
     * raised while opening reaches it; the stats log lines bracket the open call.
     */
    public WorkbenchWindow openWorkbenchWindow(String perspectiveId) {

        WorkbenchWindow workbenchWindow = new WorkbenchWindow(this,perspectiveId);
        workbenchWindow.addWindowListener(this);
        Logger.getLogger("com.talnoro.stats").log(Level.INFO, "WorkbenchWindow.open()...");
        workbenchWindow.open();
        Logger.getLogger("com.talnoro.stats").log(Level.INFO, "... done WorkbenchWindow.open()");
        return workbenchWindow;
    }


    /**
     * Order is advisor preStartup, then loading the perspective translators, then advisor
     * postStartup.
     */
    public void startup() {
        getWorkbenchAdvisor().preStartup();
        PerspectiveTranslatorLoader.load();
        getWorkbenchAdvisor().postStartup();
    }

    @Override
    public void run() {
        // Starts empty, so when no saved properties exist or loading fails, the lookup below reads
        // from an empty config.
        final SimpleXMLConfig workbenchConfig  = new SimpleXMLConfig();
        InputStream in = null;
        // Any exception while checking for or reading the saved properties is swallowed and the
        // empty or partly loaded config is used.
        try {
            if (getPersistanceManager().dataExists(IWorkbenchPage.WORKBENCH_PROPS_FILENAME)) {
                in = getPersistanceManager().getInputStream(IWorkbenchPage.WORKBENCH_PROPS_FILENAME);
                workbenchConfig.load(in);
            }
        } catch (Exception ex) {
            // ignore
        } finally {
            // Runs whether or not loading succeeded; in is still null when no saved data exists.
            StreamUtils.closeQuietly(in);
        }
        String perspectiveId = workbenchConfig.getString(WorkbenchPage.LAST_USED_PERSPECTIVE);
        // If the stored id names no registered perspective, the advisor's initial perspective is
        // opened instead.
        if (m_perspectiveRegistry.findPerspectiveWithId(perspectiveId) == null){
            perspectiveId = getWorkbenchAdvisor().getInitialWindowPerspectiveId();
        }
        m_workbenchWindow = openWorkbenchWindow(perspectiveId);
    }

    @Override
    public void addWindowListener(IWindowListener listener) {
        m_windowEventManager.addWindowListener(listener);
    }

    @Override
    public void removeWindowListener(IWindowListener listener) {
        m_windowEventManager.removeWindowListener(listener);
    }

    @Override
    public void addWorkbenchListener(IWorkbenchListener listener) {
        m_workbenchEventManager.addWorkbenchListener(listener);
    }

    @Override
    public void removeWorkbenchListener(IWorkbenchListener listener) {
        m_workbenchEventManager.removeWorkbenchListener(listener);
    }

    /**
     * Closes the workbench.
     *
     * @return <code>true</code> if the close was successful, and <code>false</code>
     *         if the close was vetoed
     */
    @Override
    public boolean close() {
        // The first listener that returns false vetoes the close; nothing after this runs and
        // listeners stay registered.
        if (!getWorkbenchEventManager().firePreShutdown()) {
            return false;
        }

        // Listeners hear postShutdown before the advisor's postShutdown runs.
        getWorkbenchEventManager().firePostShutdown();

        // perform the rest of the shutdown
        getWorkbenchAdvisor().postShutdown();

        // Lists are cleared last so listeners still get postShutdown; a second close() then finds
        // no listeners, returns true and calls the advisor's postShutdown again.
        m_windowEventManager.removeAllListeners();
        m_workbenchEventManager.removeAllListeners();
        return true;
    }

    protected WorkbenchAdvisor getWorkbenchAdvisor() {
        return m_workbenchAdvisor;
    }

    protected WindowEventManager getWindowEventManager() {
        return m_windowEventManager;
    }

    protected WorkbenchEventManager getWorkbenchEventManager() {
        return m_workbenchEventManager;
    }

    @Override
    public void addLifeCycleEventListener(LifeCycleEventListener listener) {
        m_lifeCycleEventManager.addLifeCycleEventListener(listener);
    }

    /**
     * Exit listeners get the return code only when close() was not vetoed; close() does not clear
     * the life-cycle listeners.
     */
    public final void fireOnExitEvent( int returnCode ) {
        if( close() ) {

            m_lifeCycleEventManager.fireOnExitEvent(this, returnCode);
        }
    }







}
