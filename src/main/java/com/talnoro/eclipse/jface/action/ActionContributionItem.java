/*
 * Turns one action into Swing controls on a command bar and in a menu, and keeps those controls in
 * step with the action. fill creates each control once, picking its kind from the action's style
 * and menu creator, remembers the parent and hooks listeners on the action. update then copies
 * text, tooltip, icon, enabled, visible, checked and accelerator from the action onto whichever
 * controls exist. Clicks run the action, and split-button menus are rebuilt from the menu creator
 * on each update and each time the menu opens. When both a container key and a guide name are
 * present, each created control is also registered with the guide registry.
 */
package com.talnoro.eclipse.jface.action;

import com.talnoro.interactiveguides.guideaccessibles.GuideAccessible;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleContainer;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleFeature;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleFeatureImplementation;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibleRegistry;
import com.talnoro.interactiveguides.guideaccessibles.GuideAccessibles;
import com.talnoro.interactiveguides.guideaccessibles.JideCommandBarButtonNotShowningHandler;
import com.talnoro.interactiveguides.guideaccessibles.RegistrationContext;
import com.talnoro.utils.StringUtils;
import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public class ActionContributionItem implements IContributionItem, MenuListener {

    private final IAction action;
    private boolean visible = true;
    /**
     * Set by fill; update refreshes the bar controls only once this is non-null, and the menu item
     * only once cachedMenu is.
     */
    private CommandBar cachedCommandBar;
    private JMenu cachedMenu;

    private JideButton button;
    private JideSplitButton splitButton;
    private JideToggleButton toggleButton;
    private JMenuItem menuItem;
    /**
     * One listener per control created, kept so dispose can detach each of them from the action.
     */
    private final List<IPropertyChangeListener> stateListeners = new ArrayList<IPropertyChangeListener>();

    /**
     * Shared by every control of this item; any text, toolTipText or description event triggers a
     * full update() of all controls.
     */
    private final IPropertyChangeListener actionTextPropertyListener = new IPropertyChangeListener() {
        @Override
		public void propertyChange(PropertyChangeEvent event) {
            String property = event.getProperty();
            if(property.equals("text") ||
                property.equals("toolTipText") ||
                property.equals("description")) {
                update();
            }
        }
    };

    private final IPropertyChangeListener checkedPropertyListener = new IPropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			String property = event.getProperty();
	        if (property.equals("checked")) {
	        	// Only a source that is itself a button is changed; this listener is added only
	        	// for check-box menu items.
	        	Object source =  event.getSource();
	        	if (source instanceof AbstractButton) {
	        		((AbstractButton)source).setSelected((Boolean)event.getNewValue());
	        	}
	        }
		}
	};

	/**
	 * Empty or null turns off guide registration for every control of this item; otherwise it
	 * prefixes the path built with the action's guide name.
	 */
	private final String csAccessibleContainerKey;

    public ActionContributionItem(IAction action) {
    	// Passes an empty key, so items built this way never register with the guide registry.
    	this(action, "");
    }

    public ActionContributionItem(IAction action, String csAccessibleContainerKey) {
        this.action = action;
        this.csAccessibleContainerKey = csAccessibleContainerKey;
    }

    @Override
    public void dispose() {
        // Detaches listeners from the action only; the controls stay on their bar or menu.
        action.removePropertyChangeListener(actionTextPropertyListener);
        action.removePropertyChangeListener(checkedPropertyListener);
        for (IPropertyChangeListener stateListener : stateListeners) {
            action.removePropertyChangeListener(stateListener);
        }
    }

    @Override
    public void fill(CommandBar parent) {
        // Each control is created only on the first call. A later call puts it back on the bar
        // when it is not there, as after a rebuild that cleared the bar.
        cachedCommandBar = parent;
        IMenuCreator menuCreator = action.getMenuCreator();
        // Style 1 gives a plain button with no menu creator and a split button otherwise; checking
        // both fields keeps a later call from creating either one again.
        if (button == null && splitButton == null && action.getStyle() == 1) {
        	if (menuCreator == null){
        		button = createButton();
        		addPropertyChangeListeners(button);
        		cachedCommandBar.add(button);
        		registerAsCSAccessible(button, cachedCommandBar);
        	} else {
        		splitButton = createSplitButton(false);
        		addPropertyChangeListeners(splitButton);
        		cachedCommandBar.add(splitButton);
        		registerAsCSAccessible(splitButton, cachedCommandBar);
	        	 if (menuCreator instanceof GuideAccessibleContainer){
	             	registerCSAccessibleMenuCreator((GuideAccessibleContainer)menuCreator);
	             }
        	}
        }
        // Style 4 needs a menu creator, and its split button is always in dropdown mode; with
        // style 4 and no creator no bar control is made.
        if (splitButton == null && action.getStyle() == 4 &&menuCreator != null){
        	splitButton = createSplitButton(true);
        	addPropertyChangeListeners(splitButton);
        	cachedCommandBar.add(splitButton);
        	registerAsCSAccessible(splitButton, cachedCommandBar);
        	 if (menuCreator instanceof GuideAccessibleContainer){
              	registerCSAccessibleMenuCreator((GuideAccessibleContainer)menuCreator);
              }

        }
        // Style 2 gives a toggle button. Example: the first call with style 2 creates and adds it;
        // a second call skips creation and re-adds it below only if its parent is no longer this
        // bar.
        if (toggleButton == null && action.getStyle() == 2) {
        	toggleButton = createToggleButton();
        	addPropertyChangeListeners(toggleButton);
        	cachedCommandBar.add(toggleButton);
        	registerAsCSAccessible(toggleButton, cachedCommandBar);
        }
        // Picks the first control that exists, checking button, then split button, then toggle
        // button.
        AbstractButton control = button != null ? button : splitButton != null ? splitButton : toggleButton;
        if (control != null && control.getParent() != cachedCommandBar) {
        	cachedCommandBar.add(control);
        }

        // Runs even when no control was created, and also refreshes the menu item if fill(JMenu)
        // was called earlier.
        update();
    }

    private void registerCSAccessibleMenuCreator(GuideAccessibleContainer container) {
        // Both the container key and the action's guide name must be non-empty, otherwise nothing
        // is registered.
        if (StringUtils.isEmptyOrNull(csAccessibleContainerKey) || StringUtils.isEmptyOrNull(action.getGuideAccessibleName())) {
        	return;
        }

        String id = GuideAccessibles.createPath(csAccessibleContainerKey, action.getGuideAccessibleName());
        // Gives the menu creator this item's path so it can register its own entries under it.
        RegistrationContext context = new RegistrationContext(id, null);
		container.registerGuideAccessibles(context);
	}

	private void registerAsCSAccessible(AbstractButton button, CommandBar commandBar) {
        if (StringUtils.isEmptyOrNull(csAccessibleContainerKey) || StringUtils.isEmptyOrNull(action.getGuideAccessibleName())) {
        	return;
        }

        String id = GuideAccessibles.createPath(csAccessibleContainerKey, action.getGuideAccessibleName());
        GuideAccessible accessible = new GuideAccessible(button);
        accessible.setAction(action);
        // The not-showing handler is bound to the bar the control was added to.
        accessible.setNotShowing(new JideCommandBarButtonNotShowningHandler(commandBar));

        // Features are copied once, at registration; features set on the action afterwards do not
        // reach this accessible.
        for(Map.Entry<GuideAccessibleFeature, GuideAccessibleFeatureImplementation> feature : action.getGuideAccessibleFeatures().entrySet()) {
        	accessible.addFeature(feature.getKey(), feature.getValue());
        }

        GuideAccessibleRegistry.INSTANCE.add(id, accessible);
    }

    /**
     * Registers like registerAsCSAccessible, but without a not-showing handler and without copying
     * the action's features.
     */
    private void registerCSAccessibleMenuItem(JMenuItem menuItem) {
        if (StringUtils.isEmptyOrNull(csAccessibleContainerKey) || StringUtils.isEmptyOrNull(action.getGuideAccessibleName())) {
        	return;
        }

        String componentKey = GuideAccessibles.createPath(csAccessibleContainerKey, action.getGuideAccessibleName());
        GuideAccessible accessible = new GuideAccessible(menuItem);
        accessible.setAction(action);
        GuideAccessibleRegistry.INSTANCE.add(componentKey, accessible);
	}

	private  JideToggleButton createToggleButton() {
		final JideToggleButton toggleButton = new JideToggleButton();
		toggleButton.addActionListener(new ActionListener(){
			@Override public void actionPerformed(ActionEvent e){
	    		// Stores the checked state before running, so run sees the button's new selection;
	    		// with Action, the resulting "checked" event sets the same selection back on the
	    		// button.
	    		action.setChecked(toggleButton.isSelected());
	    		action.runWithEvent(e);
	    	}
		});
		return toggleButton;
	}

	private JideSplitButton createSplitButton(boolean setAlwaysDropdown) {
		JideSplitButton splitButton = new JideSplitButton();
		// Text is set here once; updateCommandBar refreshes it only for style 4, so a style 1
		// split button keeps its first text.
		splitButton.setText(action.getText());
		splitButton.setAlwaysDropdown(setAlwaysDropdown);
		splitButton.setToolTipText(action.getToolTipText());
		splitButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				action.runWithEvent(e);
			}
		});
		return splitButton;
	}

	/**
	 * Text is never set on this button, here or in updateCommandBar, so it shows only the action's
	 * icon and tooltip.
	 */
	private  JideButton createButton() {
			   JideButton button = new JideButton();
			   button.addActionListener(new ActionListener(){
				   @Override
				   public void actionPerformed(ActionEvent e) {
					   action.runWithEvent(e);
				   }
			   });
			   return button;
		   }

	private void addPropertyChangeListeners(AbstractButton button) {
		// Each control gets its own state listener tied to that button.
		IPropertyChangeListener stateListener = new IActionButtonStateListener(button, action);
		stateListeners.add(stateListener);
		action.addPropertyChangeListener(stateListener);
	    // The shared text listener is added once per control; Action skips duplicates, so there it
	    // ends up registered once.
	    action.addPropertyChangeListener(actionTextPropertyListener);

	}

	@Override
	public void fill(CommandMenuBar parent) {}

    @Override
    public void fill(JMenu parent) {
    	// Must be stored before createMenuItem runs, because that method adds the new item to this
    	// menu.
    	cachedMenu = parent;
        if (menuItem == null) {
            // Only styles 1 and 2 make a menu item; any other style leaves menuItem null, so
            // update changes nothing in the menu.
            switch(action.getStyle()) {
                case 1:
                case 2:
                    createMenuItem();
                    break;
            }
        }

        update();
    }

    private void createMenuItem() {
        IMenuCreator menuCreator = action.getMenuCreator();
        if (menuCreator == null) {
            switch(action.getStyle()) {
                case 1:
                    menuItem = new JMenuItem();
                    break;
                case 2:
                    JCheckBoxMenuItem cb = new JCheckBoxMenuItem();
                    // Starts in step with the action; later "checked" events reach it through
                    // checkedPropertyListener.
                    cb.setSelected(action.isChecked());
                    menuItem = cb;
                    action.addPropertyChangeListener(checkedPropertyListener);
                    break;
            }
        } else {
            // With a menu creator the entry is a submenu whatever the style, and the creator fills
            // it below.
            menuItem = new JMenu();

        }

        menuItem.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
            	// As with the toggle button, the action's checked state is taken from the item's
            	// selection before the action runs.
            	action.setChecked(((JMenuItem)e.getSource()).isSelected());
            	action.runWithEvent(e);
            }
        });

        // Registered before it is added to the menu.
        registerCSAccessibleMenuItem(menuItem);
        addPropertyChangeListeners(menuItem);
        if (menuCreator != null) {
            // The cast holds because a non-null menu creator always leads to the JMenu branch
            // above.
            menuCreator.fill((JMenu)menuItem);
        }
        cachedMenu.add(menuItem);
    }

    @Override
    public String getId() {
        return action.getId();
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isDynamic() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return action.isEnabled();
    }

    @Override
    public boolean isGroupMarker() {
        return false;
    }

    @Override
    public boolean isSeparator() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
	public void setParent(IContributionManager parent) {}

    @Override
    public void setVisible(boolean visible) {
        // Only stored; the controls show the change on the next update().
        this.visible = visible;
    }

    public IAction getAction() {
        return action;
    }

    @Override
    public void update() {
        // Both parts can run, since one item may be filled into both a bar and a menu.
        if (cachedCommandBar != null) {
            updateCommandBar();
        }

        if (cachedMenu != null) {
            updateMenu();
        }
    }

    private void updateCommandBar() {
        if (button != null) {
            button.setToolTipText(action.getToolTipText());
            if (action.getImageDescriptor() != null) {
            	// A new ImageIcon is built from the descriptor on every update; with no descriptor
            	// the previous icon stays.
            	button.setIcon(new ImageIcon(action.getImageDescriptor().createImage()));
            }
            button.setEnabled(action.isEnabled());
            button.setVisible(visible);
        }

        if (splitButton != null){
        	if (action.getStyle() == 4){
        		splitButton.setText(action.getText());
        	}
        	splitButton.setToolTipText(action.getToolTipText());
        	if (action.getImageDescriptor() != null) {
               splitButton.setIcon(new ImageIcon(action.getImageDescriptor().createImage()));
            }
            // The dropdown menu is rebuilt on every update.
            fillSplitButton(action.getMenuCreator(), splitButton);
            splitButton.setEnabled(action.isEnabled());
            splitButton.setVisible(visible);
            // Removing before adding keeps this item registered only once as a menu listener,
            // however often update runs.
            splitButton.removeMenuListener(this);
            splitButton.addMenuListener(this);
        }

        if (toggleButton != null){
        	toggleButton.setToolTipText(action.getToolTipText());
        	if (action.getImageDescriptor() != null) {
        		toggleButton.setIcon(new ImageIcon(action.getImageDescriptor().createImage()));
        	}
        	toggleButton.setEnabled(action.isEnabled());
        	toggleButton.setVisible(visible);
        	toggleButton.setSelected(action.isChecked());
        }
    }

    private void updateMenu() {
    	if (menuItem != null) {
    		menuItem.setText(action.getText());
    		menuItem.setToolTipText(action.getToolTipText());
    		if (action.getImageDescriptor() != null) {
    			menuItem.setIcon(new ImageIcon(action.getImageDescriptor().createImage()));
    		}
    		menuItem.setEnabled(action.isEnabled());
    		menuItem.setVisible(visible);
    		// A null accelerator leaves any earlier one on the item.
    		if (action.getAccelerator()!=null){
    			menuItem.setAccelerator(action.getAccelerator());
    		}
    	}
    }

	@Override
	public void menuCanceled(MenuEvent e) {}

	@Override
	public void menuDeselected(MenuEvent e) {}

	@Override
	public void menuSelected(MenuEvent e) {
		if (splitButton != null) {
		    // make sure it's always current.
		    fillSplitButton(action.getMenuCreator(), splitButton);
		}
	}

	private void fillSplitButton(IMenuCreator menuCreator, JideSplitButton button) {
		// Clearing first keeps old entries from piling up when the creator fills the button again.
		// Expects a non-null creator; split buttons are only created when one exists at fill time.
		button.removeAll();
		menuCreator.fill(button);
	}

	/**
	 * Mirrors enabled, checked and image changes of the action onto one control, and reacts to the
	 * name "test"; all other property names are ignored.
	 */
	private class IActionButtonStateListener implements IPropertyChangeListener{
		private final AbstractButton button;
		private final IAction buttonAction;

		public IActionButtonStateListener(AbstractButton component, IAction action) {
			button = component;
			buttonAction = action;
		}

		@Override
		public void propertyChange(PropertyChangeEvent event) {
			if(event.getProperty().equals("enabled")){
				button.setEnabled(buttonAction.isEnabled());
			}else if(event.getProperty().equals("checked")){
				button.setSelected(buttonAction.isChecked());
			}else if(event.getProperty().equals("image")){
				 // Reads the image from the enclosing item's action, the same action
				 // addPropertyChangeListeners passes in.
				 if (action.getImageDescriptor() != null) {
						button.setIcon(new ImageIcon(action.getImageDescriptor().createImage()));
					}
			}
			else if (event.getProperty().equals("test")){
				// Clicks the enclosing item's split button, whichever control this listener
				// belongs to; without a split button the event does nothing.
				if (splitButton != null){
					splitButton.doClick();
				}
			}
		}
	}
}
