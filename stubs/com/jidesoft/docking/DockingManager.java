// Stand-in for the JIDE docking framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Lays the container out as a centre workspace with one JideTabbedPane per side holding the shown
 * frames of that side, ordered by index. Focus moving into a frame activates it; focus moving into
 * the workspace deactivates the active frame.
 *
 * The layout file is a java.util.Properties file: "version", then for each frame
 * "key.side", "key.index", "key.hidden" and "key.active".
 */
public abstract class DockingManager {

	/**
	 * Called with each tabbed pane the manager creates for a side, before any frame goes in.
	 */
	public interface TabbedPaneCustomizer {
		void customize(JideTabbedPane tabbedPane);
	}

	private final Container m_container;
	private final JPanel m_workspace = new JPanel(new BorderLayout());
	private final Map<String, JideTabbedPane> m_sidePanes = new TreeMap<String, JideTabbedPane>();
	private final Map<String, DockableFrame> m_frames = new LinkedHashMap<String, DockableFrame>();
	private TabbedPaneCustomizer m_customizer;
	private DockableFrame m_activeFrame;
	private boolean m_loading;
	private boolean m_focusDuringLayout = true;
	private short m_version;

	protected DockingManager(RootPaneContainer rootPaneContainer, Container container) {
		m_container = container;
		m_container.setLayout(new BorderLayout());
		m_container.add(m_workspace, BorderLayout.CENTER);
		// Follows the focus only while the window is displayable, so a disposed window is not kept.
		PropertyChangeListener focusListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				X_focusMoved((Component) e.getNewValue());
			}
		};
		m_workspace.addHierarchyListener(new HierarchyListener() {
			@Override
			public void hierarchyChanged(HierarchyEvent e) {
				if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
					KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
					focusManager.removePropertyChangeListener("permanentFocusOwner", focusListener);
					if (m_workspace.isDisplayable()) {
						focusManager.addPropertyChangeListener("permanentFocusOwner", focusListener);
					}
				}
			}
		});
	}

	public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
		m_customizer = customizer;
	}

	public Container getWorkspace() {
		return m_workspace;
	}

	public void addFrame(DockableFrame frame) {
		m_frames.put(frame.getKey(), frame);
		frame.m_manager = this;
		frame.m_side = frame.getContext().getInitSide();
		frame.m_index = frame.getContext().getInitIndex();
		frame.fireEvent(new BiConsumer<DockableFrameListener, DockableFrameEvent>() {
			@Override
			public void accept(DockableFrameListener l, DockableFrameEvent e) {
				l.dockableFrameAdded(e);
			}
		});
		if (!m_loading) {
			X_setHidden(frame, frame.getContext().getInitMode() == 0);
			X_layout();
		}
	}

	public void removeAllFrames() {
		X_setActiveFrame(null);
		List<DockableFrame> frames = new ArrayList<DockableFrame>(m_frames.values());
		m_frames.clear();
		X_layout();
		for (DockableFrame frame : frames) {
			frame.m_manager = null;
			frame.m_hidden = true;
			frame.fireEvent(new BiConsumer<DockableFrameListener, DockableFrameEvent>() {
				@Override
				public void accept(DockableFrameListener l, DockableFrameEvent e) {
					l.dockableFrameRemoved(e);
				}
			});
		}
	}

	public DockableFrame getFrame(String key) {
		return m_frames.get(key);
	}

	/**
	 * The keys of all frames, in the order they were added.
	 */
	public List<String> getAllFrames() {
		return new ArrayList<String>(m_frames.keySet());
	}

	/**
	 * Shows the frame and activates it.
	 */
	public void showFrame(String key) {
		showFrame(key, true);
	}

	public void showFrame(String key, boolean active) {
		DockableFrame frame = m_frames.get(key);
		if (frame != null) {
			X_setHidden(frame, false);
			X_layout();
			if (active) {
				X_activate(frame, true);
			}
		}
	}

	public void hideFrame(String key) {
		DockableFrame frame = m_frames.get(key);
		if (frame != null) {
			if (frame == m_activeFrame) {
				X_setActiveFrame(null);
			}
			X_setHidden(frame, true);
			X_layout();
		}
	}

	public void activateFrame(String key) {
		DockableFrame frame = m_frames.get(key);
		if (frame != null) {
			if (frame.isHidden()) {
				showFrame(key, false);
			}
			X_activate(frame, true);
		}
	}

	public DockableFrame getActiveFrame() {
		return m_activeFrame;
	}

	public String getActiveFrameKey() {
		return m_activeFrame != null ? m_activeFrame.getKey() : null;
	}

	/**
	 * False deactivates the active frame; true leaves it as it is.
	 */
	public void setActive(boolean active) {
		if (!active) {
			X_setActiveFrame(null);
		}
	}

	/**
	 * Frames added from now until the next reset or load are only placed by that reset or load.
	 */
	public void beginLoadLayoutData() {
		m_loading = true;
	}

	/**
	 * Places every frame as its DockContext says.
	 */
	public void resetToDefault() {
		m_loading = false;
		for (DockableFrame frame : m_frames.values()) {
			frame.m_side = frame.getContext().getInitSide();
			frame.m_index = frame.getContext().getInitIndex();
			X_place(frame, frame.getContext().getInitMode() == 0);
		}
		X_layout();
	}

	public void saveLayoutTo(OutputStream out) throws IOException {
		Properties layout = new Properties();
		layout.setProperty("version", String.valueOf(m_version));
		for (DockableFrame frame : m_frames.values()) {
			layout.setProperty(frame.getKey() + ".side", String.valueOf(frame.m_side));
			layout.setProperty(frame.getKey() + ".index", String.valueOf(frame.m_index));
			layout.setProperty(frame.getKey() + ".hidden", String.valueOf(frame.isHidden()));
			layout.setProperty(frame.getKey() + ".active", String.valueOf(frame.isActive()));
		}
		layout.store(out, null);
	}

	/**
	 * A layout saved under another version is ignored and the default layout applies.
	 */
	public void loadLayoutFrom(InputStream in) throws IOException {
		Properties layout = new Properties();
		layout.load(in);
		if (!String.valueOf(m_version).equals(layout.getProperty("version"))) {
			resetToDefault();
			return;
		}
		m_loading = false;
		DockableFrame active = null;
		for (DockableFrame frame : m_frames.values()) {
			DockContext context = frame.getContext();
			frame.m_side = Integer.parseInt(layout.getProperty(frame.getKey() + ".side", String.valueOf(context.getInitSide())));
			frame.m_index = Integer.parseInt(layout.getProperty(frame.getKey() + ".index", String.valueOf(context.getInitIndex())));
			X_place(frame, Boolean.parseBoolean(layout.getProperty(frame.getKey() + ".hidden", String.valueOf(context.getInitMode() == 0))));
			if (Boolean.parseBoolean(layout.getProperty(frame.getKey() + ".active")) && !frame.isHidden()) {
				active = frame;
			}
		}
		X_layout();
		if (active != null) {
			X_activate(active, m_focusDuringLayout);
		} else {
			X_setActiveFrame(null);
		}
	}

	public void setVersion(short version) {
		m_version = version;
	}

	/**
	 * Whether loading a layout may move the keyboard focus to the active frame.
	 */
	public void setFocusDuringLayout(boolean focus) {
		m_focusDuringLayout = focus;
	}

	/**
	 * Window bounds are never part of this layout.
	 */
	public void setUseFrameBounds(boolean use) {
	}

	/**
	 * Window state is never part of this layout.
	 */
	public void setUseFrameState(boolean use) {
	}

	/**
	 * The workspace is never split here.
	 */
	public void setInitCenterSplit(int split) {
	}

	private void X_focusMoved(Component owner) {
		if (owner == null) {
			return;
		}
		DockableFrame frame = owner instanceof DockableFrame ? (DockableFrame) owner
				: (DockableFrame) SwingUtilities.getAncestorOfClass(DockableFrame.class, owner);
		if (frame != null && m_frames.get(frame.getKey()) == frame) {
			X_setActiveFrame(frame);
		} else if (SwingUtilities.isDescendingFrom(owner, m_workspace)) {
			X_setActiveFrame(null);
		}
	}

	private void X_place(DockableFrame frame, boolean hidden) {
		if (hidden && frame == m_activeFrame) {
			X_setActiveFrame(null);
		}
		X_setHidden(frame, hidden);
	}

	private void X_setHidden(DockableFrame frame, boolean hidden) {
		if (frame.m_hidden != hidden) {
			frame.m_hidden = hidden;
			if (hidden) {
				frame.fireEvent(new BiConsumer<DockableFrameListener, DockableFrameEvent>() {
					@Override
					public void accept(DockableFrameListener l, DockableFrameEvent e) {
						l.dockableFrameHidden(e);
					}
				});
			} else {
				frame.fireEvent(new BiConsumer<DockableFrameListener, DockableFrameEvent>() {
					@Override
					public void accept(DockableFrameListener l, DockableFrameEvent e) {
						l.dockableFrameShown(e);
					}
				});
			}
		}
	}

	private void X_activate(DockableFrame frame, boolean focus) {
		JideTabbedPane pane = (JideTabbedPane) frame.getParent();
		if (pane != null) {
			pane.setSelectedComponent(frame);
		}
		X_setActiveFrame(frame);
		if (focus) {
			Component target = frame.getDefaultFocusComponent() != null ? frame.getDefaultFocusComponent() : frame;
			target.requestFocusInWindow();
		}
	}

	private void X_setActiveFrame(DockableFrame frame) {
		DockableFrame old = m_activeFrame;
		if (old == frame) {
			return;
		}
		m_activeFrame = frame;
		if (old != null) {
			old.m_active = false;
			old.fireEvent(new BiConsumer<DockableFrameListener, DockableFrameEvent>() {
				@Override
				public void accept(DockableFrameListener l, DockableFrameEvent e) {
					l.dockableFrameDeactivated(e);
				}
			});
		}
		if (frame != null) {
			frame.m_active = true;
			frame.fireEvent(new BiConsumer<DockableFrameListener, DockableFrameEvent>() {
				@Override
				public void accept(DockableFrameListener l, DockableFrameEvent e) {
					l.dockableFrameActivated(e);
				}
			});
		}
	}

	/**
	 * Refills every side's tabbed pane with its shown frames, in index order, so each frame is the
	 * last tab when it is added. A side without shown frames is hidden.
	 */
	private void X_layout() {
		Map<String, List<DockableFrame>> sides = new TreeMap<String, List<DockableFrame>>();
		for (DockableFrame frame : m_frames.values()) {
			if (!frame.isHidden()) {
				sides.computeIfAbsent(X_position(frame.m_side), new Function<String, List<DockableFrame>>() {
					@Override
					public List<DockableFrame> apply(String position) {
						return new ArrayList<DockableFrame>();
					}
				}).add(frame);
			}
		}
		Map<JideTabbedPane, Component> selected = new LinkedHashMap<JideTabbedPane, Component>();
		for (JideTabbedPane pane : m_sidePanes.values()) {
			selected.put(pane, pane.getSelectedComponent());
			pane.removeAll();
		}
		for (Map.Entry<String, List<DockableFrame>> side : sides.entrySet()) {
			JideTabbedPane pane = X_getSidePane(side.getKey());
			side.getValue().sort(new Comparator<DockableFrame>() {
				@Override
				public int compare(DockableFrame a, DockableFrame b) {
					return Integer.compare(a.m_index, b.m_index);
				}
			});
			for (DockableFrame frame : side.getValue()) {
				pane.addTab(frame.getTabTitle(), frame.getFrameIcon(), frame, frame.getToolTipText());
			}
		}
		for (JideTabbedPane pane : m_sidePanes.values()) {
			Component keep = m_activeFrame != null && m_activeFrame.getParent() == pane ? m_activeFrame : selected.get(pane);
			if (keep != null && pane.indexOfComponent(keep) >= 0) {
				pane.setSelectedComponent(keep);
			}
			pane.setVisible(pane.getTabCount() > 0);
			// The workspace may have been emptied by its user since the centre pane was made.
			if (pane.getTabCount() > 0 && pane.getParent() == null) {
				m_workspace.add(pane, BorderLayout.CENTER);
			}
		}
		for (DockableFrame frame : m_frames.values()) {
			if (frame.isHidden()) {
				frame.setVisible(false);
			}
		}
		m_container.revalidate();
		m_container.repaint();
	}

	/**
	 * The BorderLayout position of a side; any side but the five known ones goes west.
	 */
	private static String X_position(int side) {
		switch (side) {
			case DockContext.DOCK_SIDE_NORTH : return BorderLayout.NORTH;
			case DockContext.DOCK_SIDE_SOUTH : return BorderLayout.SOUTH;
			case DockContext.DOCK_SIDE_EAST : return BorderLayout.EAST;
			case DockContext.DOCK_SIDE_CENTER : return BorderLayout.CENTER;
			default : return BorderLayout.WEST;
		}
	}

	/**
	 * The centre side's pane goes in the workspace, the others around it.
	 */
	private JideTabbedPane X_getSidePane(String position) {
		JideTabbedPane pane = m_sidePanes.get(position);
		if (pane == null) {
			pane = new JideTabbedPane();
			if (m_customizer != null) {
				m_customizer.customize(pane);
			}
			m_sidePanes.put(position, pane);
			(BorderLayout.CENTER.equals(position) ? m_workspace : m_container).add(pane, position);
		}
		return pane;
	}
}
