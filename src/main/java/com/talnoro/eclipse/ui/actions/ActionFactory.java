/*
 * Builds the workbench's standard actions from named factory constants, each an anonymous subclass
 * that supplies createAction. Callers pass a window to create, which delegates to that subclass
 * and then stamps the factory id onto the result as its guide accessible name. Fifteen of the
 * factories build a RetargetAction or GlobalRetargetAction, set some of text, tooltip, icon and
 * accelerator, and register it as a part listener on the window's active page, so that page must
 * exist when create is called. The quit, close and reset-perspective factories instead wrap a
 * plain Swing AbstractAction that reads the window only when triggered.
 */
package com.talnoro.eclipse.ui.actions;

import com.talnoro.eclipse.jface.action.AbstractActionIActionAdapter;
import com.talnoro.eclipse.jface.action.GlobalRetargetAction;
import com.talnoro.eclipse.jface.action.IAction;
import com.talnoro.eclipse.jface.action.RetargetAction;
import com.talnoro.eclipse.jface.resource.ImageDescriptor;
import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.talnoro.utils.genericGUI.ImageRegistry;
import com.talnoro.utils.genericGUI.KeyUtils;
import com.talnoro.utils.genericGUI.SharedImages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * This is a place to hold the various bits of logic that go with simple built in actions.
 * In particular the same actions that are used when the workbench provides global actions.
 */
public abstract class ActionFactory {

	/**
	 * Fixed at construction and returned by getId. The retarget factories pass it to the action
	 * constructor, and create uses it as the accessible name.
	 */
	private final String actionId;

	/**
	 * Final, so every created action gets the id as its guide accessible name whatever the
	 * subclass does. The naming runs after createAction returns, so it replaces any name the
	 * subclass set.
	 */
	public final IAction create(IWorkbenchWindow window) {
		IAction action = createAction(window);
		action.setGuideAccessibleName(getId());
		return action;
	}
	
	/**
	 * Each constant implements this, and it receives the window given to create unchanged.
	 */
	public abstract IAction createAction(IWorkbenchWindow window);

	/**
	 * Protected, so factories are made by subclassing, as each constant below does with an
	 * anonymous class.
	 */
	protected ActionFactory(String actionId) {
		this.actionId = actionId;
	}

	public String getId() {
		return actionId;
	}

	/**
	 * Global retarget variant of save. The null check turns a missing window into
	 * IllegalArgumentException before any action is built, the same guard most factories below
	 * use.
	 */
	public final static ActionFactory SAVE = new ActionFactory("save") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new GlobalRetargetAction(getId(), GHMessages.ActionFactory_save1);
			action.setToolTipText(GHMessages.ActionFactory_save2); 
			action.setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.SAVE).getImage())); 
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyUtils.getPortableControlDownMask()));
			// Registration comes last, after text, tooltip, icon and accelerator are set, and it
			// dereferences the active page, which must not be null.
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory SAVE_ALL = new ActionFactory("saveAll") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new GlobalRetargetAction(getId(), GHMessages.ActionFactory_saveAll1);
			action.setToolTipText(GHMessages.ActionFactory_saveAll2); 
			action.setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.SAVE_ALL).getImage())); 
			// OR-ing SHIFT_DOWN_MASK into the portable control mask gives the same S key as SAVE
			// plus Shift, so the two accelerators differ only by Shift. CLOSE_ALL_EDITORS and
			// CLOSE_EDITOR pair the W key in the same way.
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyUtils.getPortableControlDownMask() | KeyEvent.SHIFT_DOWN_MASK));
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory CLOSE_ALL_EDITORS = new ActionFactory("closeAllEditors") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			// Only text and accelerator are set here: no tooltip and no icon.
			RetargetAction action = new GlobalRetargetAction(getId(), GHMessages.ActionFactory_closeAllEditor);		
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyUtils.getPortableControlDownMask() | KeyEvent.SHIFT_DOWN_MASK));
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory CLOSE_EDITOR = new ActionFactory("closeEditor") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new GlobalRetargetAction(getId(), GHMessages.ActionFactory_closeEditor);		
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyUtils.getPortableControlDownMask()));
			window.getActivePage().addPartListener(action);
			return action;
		}
	};	
	public final static ActionFactory COPY = new ActionFactory("copy") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			// Copy, cut, paste, delete, open, import and export use the plain RetargetAction
			// rather than the global subclass.
			RetargetAction action = new RetargetAction(getId(), GHMessages.ActionFactory_copy);
			action.setToolTipText(GHMessages.ActionFactory_copySelection); 
			action.setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.COPY).getImage())); 
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyUtils.getPortableControlDownMask()));
			window.getActivePage().addPartListener(action);
			
			return action;
		}
	};
	public final static ActionFactory CUT = new ActionFactory("cut") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new RetargetAction(getId(), GHMessages.ActionFactory_cut);
			action.setToolTipText(GHMessages.ActionFactory_cutSelection); 
			action.setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.CUT).getImage())); 
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyUtils.getPortableControlDownMask()));
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory PASTE = new ActionFactory("paste") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new RetargetAction(getId(), GHMessages.ActionFactory_paste);
			action.setToolTipText(GHMessages.ActionFactory_pasteCopiedSelection); 
			action.setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.PASTE).getImage())); 
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyUtils.getPortableControlDownMask()));
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory DELETE = new ActionFactory("delete") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new RetargetAction(getId(), GHMessages.ActionFactory_delete1);
			action.setToolTipText(GHMessages.ActionFactory_delete2); 
			action.setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.DELETE).getImage())); 
			// A modifier mask of 0 means the bare Delete key, with no control or shift.
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory OPEN = new ActionFactory("open") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new RetargetAction(getId(), GHMessages.ActionFactory_open1);
			action.setToolTipText(GHMessages.ActionFactory_open2); 
			action.setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.OPEN).getImage())); 
			action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyUtils.getPortableControlDownMask()));
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory IMPORT = new ActionFactory("import") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new RetargetAction(getId(), GHMessages.ActionFactory_import1);
			action.setToolTipText(GHMessages.ActionFactory_import2); 
			// Import and export load their icons by resource path through GeneralGUIUtils instead
			// of the shared ImageRegistry, and they set no accelerator.
			action.setImageDescriptor(ImageDescriptor.createFromImage(GeneralGUIUtils.getIcon("com/talnoro/ghTester/images/Import16.gif").getImage())); //$NON-NLS-1$
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory EXPORT = new ActionFactory("export") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new RetargetAction(getId(), GHMessages.ActionFactory_export);
			action.setImageDescriptor(ImageDescriptor.createFromImage(GeneralGUIUtils.getIcon("com/talnoro/ghTester/images/Export16.gif").getImage())); //$NON-NLS-1$
			window.getActivePage().addPartListener(action);
			return action;
		}
	};
	public final static ActionFactory EXPORT_TESTING_ARCHIVE = new ActionFactory("export_testing_archive") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			RetargetAction action = new GlobalRetargetAction(getId(), GHMessages.ActionFactory_exportTestingArchive1);
			action.setText(GHMessages.ActionFactory_exportTestingArchive2);
			// Uses the two-argument getIcon overload, and the setText call above replaces the
			// label passed to the constructor.
			action.setImageDescriptor(ImageDescriptor.createFromImage(GeneralGUIUtils.getIcon("com.talnoro.common","com/talnoro/utils/genericGUI/menu/file/images/cabinet.png").getImage())); //$NON-NLS-1$ //$NON-NLS-2$
			window.getActivePage().addPartListener(action);

			return action;
		}
	};	

	public final static ActionFactory RUN = new ActionFactory("run") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			if (window == null) {
				throw new IllegalArgumentException();
			}
			// Built with empty text and named by the setText call on the next line.
			RetargetAction action = new GlobalRetargetAction(getId(), ""); //$NON-NLS-1$
			action.setText(GHMessages.ActionFactory_run);
			action.setToolTipText(GHMessages.ActionFactory_runTooltip); 
			action.setImageDescriptor(ImageDescriptor.createFromImage(GeneralGUIUtils.getIcon("com/talnoro/ghTester/images/run.png").getImage())); //$NON-NLS-1$
			// The string form of getKeyStroke parses "F5" to the F5 key with no modifiers.
			action.setAccelerator(KeyStroke.getKeyStroke("F5")); //$NON-NLS-1$
			window.getActivePage().addPartListener(action);
			return action;
		}
	};	
	public final static ActionFactory RESET_PERSPECTIVE = new ActionFactory("resetPerspective") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			// No null check here: the window is captured by the anonymous action and dereferenced
			// only when actionPerformed runs, so a null window fails then rather than at creation.
			return new AbstractActionIActionAdapter(new AbstractAction(GHMessages.ActionFactory_resetCurrentPerspective) {	
				@Override
				public void actionPerformed(ActionEvent e) {
					window.getActivePage().resetPerspective();	
				}
			}); 
		}
	};
	public final static ActionFactory QUIT = new ActionFactory("quit") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			// The suppression covers the anonymous AbstractAction subclass, which is Serializable
			// through AbstractAction.
			@SuppressWarnings("serial")
			final IAction action = new AbstractActionIActionAdapter(new AbstractAction(GHMessages.ActionFactory_exit, GeneralGUIUtils.getIcon("org/eclipse/ui/images/close.gif")) {  //$NON-NLS-1$

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Closes whichever window is active in the workbench when triggered, which may
					// not be the window this action was created for.
					window.getWorkbench().getActiveWorkbenchWindow().close();
				}
			});
			return action;
		}
	};	
	public final static ActionFactory CLOSE = new ActionFactory("close") { //$NON-NLS-1$
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			return new AbstractActionIActionAdapter(new AbstractAction(GHMessages.ActionFactory_closeProject,GeneralGUIUtils.getIcon("org/eclipse/ui/images/close_project.png")) {			 //$NON-NLS-1$

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Like quit, this acts on the workbench's active window at trigger time rather
					// than on the window passed in.
					window.getWorkbench().getActiveWorkbenchWindow().restart(null);
				}
				
			});
		}
	};
	public final static ActionFactory FIND = new ActionFactory("find") { //$NON-NLS-1$
		
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			// Find and search have no null check, so a null window shows up as a
			// NullPointerException from getActivePage rather than an IllegalArgumentException.
			RetargetAction findAction = new RetargetAction(getId(), GHMessages.ActionFactory_find);
			findAction.setImageDescriptor(ImageDescriptor.createFromImage(GeneralGUIUtils.getIcon("com.talnoro.eclipse", "find_text.png").getImage())); //$NON-NLS-1$ //$NON-NLS-2$
			findAction.setToolTipText(GHMessages.ActionFactory_findObjMatchAString);
			findAction.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyUtils.getPortableControlDownMask()));
			window.getActivePage().addPartListener(findAction);

			return findAction;
		
		}
	};
	public final static ActionFactory SEARCH = new ActionFactory("search") { //$NON-NLS-1$
		
		@Override
		public IAction createAction(IWorkbenchWindow window) {
			// Unlike find, this uses the shared VIEW image from ImageRegistry and the
			// three-argument RetargetAction constructor.
			RetargetAction searchAction = new RetargetAction(getId(), GHMessages.ActionFactory_search, 2);
			searchAction.setImageDescriptor(ImageDescriptor.createFromImage(ImageRegistry.getImage(SharedImages.VIEW).getImage()));
			searchAction.setToolTipText(GHMessages.ActionFactory_searchResourceContents);
			searchAction.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyUtils.getPortableControlDownMask()));
			window.getActivePage().addPartListener(searchAction);

			return searchAction;
		
		}
	};

}
