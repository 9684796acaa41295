package com.talnoro.utils.genericGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The white strip along the top of a dialog: a bold title, a line of text below it and an icon on
 * the right. Built with {@link BannerBuilder}.
 */
public class BannerPanel extends JPanel {

	private BannerPanel(String title, String text, Icon icon) {
		super(new BorderLayout(10, 4));
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
				BorderFactory.createEmptyBorder(8, 10, 8, 10)));
		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		add(titleLabel, BorderLayout.NORTH);
		add(new JLabel(text), BorderLayout.CENTER);
		add(new JLabel(icon), BorderLayout.EAST);
	}

	public static class BannerBuilder {
		private String m_title;
		private String m_text;
		private Icon m_icon;

		public BannerBuilder title(String title) {
			m_title = title;
			return this;
		}

		public BannerBuilder text(String text) {
			m_text = text;
			return this;
		}

		public BannerBuilder icon(Icon icon) {
			m_icon = icon;
			return this;
		}

		public BannerPanel build() {
			return new BannerPanel(m_title, m_text, m_icon);
		}
	}
}
