// Stand-in for the JIDE action framework (commercial, not served): plain Swing, written from this project's callers.
package com.jidesoft.action;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Stacks the shown bars, one per row, above the main container. A right click on a bar shows a
 * popup with a "Rearrangable" check item, after the popup customizer has seen it.
 *
 * The layout file is a java.util.Properties file with "key.order" (the bar's row) and
 * "key.hidden" for each bar. A loaded layout also applies to bars added after the load.
 */
public abstract class DockableBarManager {

	private final JPanel m_barsPanel = new JPanel();
	private final JPanel m_mainContainer = new JPanel();
	private final List<CommandBar> m_bars = new ArrayList<CommandBar>();
	private final MouseAdapter m_popupListener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			X_showPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			X_showPopup(e);
		}
	};
	private Properties m_layout = new Properties();
	private DockableBarPopupMenuCustomizer m_customizer;
	private boolean m_rearrangable = true;
	private boolean m_loading;

	protected DockableBarManager(JFrame frame, Container container) {
		m_barsPanel.setLayout(new BoxLayout(m_barsPanel, BoxLayout.Y_AXIS));
		container.setLayout(new BorderLayout());
		container.add(m_barsPanel, BorderLayout.NORTH);
		container.add(m_mainContainer, BorderLayout.CENTER);
	}

	/**
	 * The container below the bars, for the window's content.
	 */
	public Container getMainContainer() {
		return m_mainContainer;
	}

	public void addDockableBar(CommandBar bar) {
		m_bars.add(bar);
		bar.addMouseListener(m_popupListener);
		X_applyHidden(bar);
		if (!m_loading) {
			X_layout();
		}
	}

	public void removeDockableBar(String key) {
		CommandBar bar = X_getBar(key);
		if (bar != null) {
			m_bars.remove(bar);
			bar.removeMouseListener(m_popupListener);
			X_layout();
		}
	}

	/**
	 * The keys of the added bars, in the order they were added.
	 */
	public List<String> getAllDockableBarNames() {
		List<String> names = new ArrayList<String>();
		for (CommandBar bar : m_bars) {
			names.add(bar.getKey());
		}
		return names;
	}

	public void hideDockableBar(String key) {
		CommandBar bar = X_getBar(key);
		if (bar != null) {
			bar.setVisible(false);
		}
	}

	/**
	 * Bars added from now until the next reset or load are only laid out by that reset or load.
	 */
	public void beginLoadLayoutData() {
		m_loading = true;
	}

	/**
	 * Orders the bars by init index and shows those whose init mode is not 0.
	 */
	public void resetToDefault() {
		X_apply(new Properties());
	}

	public void saveLayoutTo(OutputStream out) throws IOException {
		Properties layout = new Properties();
		List<CommandBar> bars = X_ordered();
		for (int i = 0; i < bars.size(); i++) {
			layout.setProperty(bars.get(i).getKey() + ".order", String.valueOf(i));
			layout.setProperty(bars.get(i).getKey() + ".hidden", String.valueOf(!bars.get(i).isVisible()));
		}
		layout.store(out, null);
	}

	/**
	 * Unreadable data gives the default layout.
	 */
	public void loadLayoutFrom(InputStream in) {
		Properties layout = new Properties();
		try {
			layout.load(in);
		} catch (IOException e) {
			layout.clear();
		}
		X_apply(layout);
	}

	public boolean isRearrangable() {
		return m_rearrangable;
	}

	public void setRearrangable(boolean rearrangable) {
		m_rearrangable = rearrangable;
	}

	public void setDockableBarPopupMenuCustomizer(DockableBarPopupMenuCustomizer customizer) {
		m_customizer = customizer;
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

	private void X_apply(Properties layout) {
		m_layout = layout;
		m_loading = false;
		for (CommandBar bar : m_bars) {
			X_applyHidden(bar);
		}
		X_layout();
	}

	private void X_applyHidden(CommandBar bar) {
		String hidden = m_layout.getProperty(bar.getKey() + ".hidden");
		bar.setVisible(hidden != null ? !Boolean.parseBoolean(hidden) : bar.getContext().getInitMode() != 0);
	}

	private List<CommandBar> X_ordered() {
		List<CommandBar> bars = new ArrayList<CommandBar>(m_bars);
		bars.sort(new Comparator<CommandBar>() {
			@Override
			public int compare(CommandBar a, CommandBar b) {
				return Integer.compare(
						Integer.parseInt(m_layout.getProperty(a.getKey() + ".order", String.valueOf(a.getContext().getInitIndex()))),
						Integer.parseInt(m_layout.getProperty(b.getKey() + ".order", String.valueOf(b.getContext().getInitIndex()))));
			}
		});
		return bars;
	}

	private void X_layout() {
		m_barsPanel.removeAll();
		for (CommandBar bar : X_ordered()) {
			m_barsPanel.add(bar);
		}
		m_barsPanel.revalidate();
		m_barsPanel.repaint();
	}

	private CommandBar X_getBar(String key) {
		for (CommandBar bar : m_bars) {
			if (bar.getKey().equals(key)) {
				return bar;
			}
		}
		return null;
	}

	private void X_showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		JPopupMenu popup = new JPopupMenu();
		JCheckBoxMenuItem rearrangable = new JCheckBoxMenuItem("Rearrangable", m_rearrangable);
		rearrangable.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent a) {
				setRearrangable(rearrangable.isSelected());
			}
		});
		popup.add(rearrangable);
		if (m_customizer != null) {
			m_customizer.customizePopupMenu(popup, this, e.getComponent());
		}
		if (popup.getComponentCount() > 0) {
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
