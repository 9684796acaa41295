package com.talnoro.eclipse.ui.part;

import com.talnoro.config.Config;
import com.talnoro.eclipse.ui.IViewPart;
import com.talnoro.eclipse.ui.IViewSite;
import com.talnoro.eclipse.ui.utils.IPropertyListener;

import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base class for implementing the default part of a view. For GUI components this
 * means a top-level JPanel.
 * 
 * <p>Clients wishing to implement a view
 * should subclass this base class and implement the abstract methods:
 * {@link #createPartControl(JPanel)}.
 * </p>
 * 
 * 
 */
public abstract class ViewPart implements IViewPart {

    /**
     * Null until init() is called by the framework.
     */
    private IViewSite site;
    /**
     * Null unless a subclass calls setDefaultFocusComponent.
     */
    private JComponent defaultFocusComponent;

    @Override
    public abstract void createPartControl(JPanel parent);

    @Override
    public void dispose() {
        // dummy default behaviour
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Image getTitleImage() {
        return null;
    }

    @Override
    public String getTitleToolTip() {
        return null;
    }

    @Override
    public void init(IViewSite site) {
        this.site = site;
    }

    @Override
    public void restoreState(Config config) {
    }

    @Override
    public void saveState(Config config) {
    }

    @Override
    public void addPropertyListener(IPropertyListener listener) {
    }

    @Override
    public void removePropertyListener(IPropertyListener listener) {
    }

    @Override
    public IViewSite getViewSite() {
        return this.site;
    }

    /**
     * Final, so subclasses choose the focus target through setDefaultFocusComponent rather than by
     * overriding.
     */
    @Override
    public final JComponent getDefaultFocusComponent() {
        return defaultFocusComponent;
    }

    @Override
    public boolean isHideTitleBar() {
        return false;
    }

    protected final void setDefaultFocusComponent(JComponent focusComponent) {
        defaultFocusComponent = focusComponent;
    }
}
