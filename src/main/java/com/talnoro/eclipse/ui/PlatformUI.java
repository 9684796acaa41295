package com.talnoro.eclipse.ui;

import com.talnoro.common.laf.LookAndFeelPreferences;
import com.talnoro.eclipse.nls.GHMessages;
import com.talnoro.eclipse.ui.application.WorkbenchAdvisor;
import com.talnoro.eclipse.ui.impl.Workbench;
import com.talnoro.lang.Predicates;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.Lm;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

import org.eclipse.core.runtime.Platform;

/**
 * Provides access to the Eclipse platform for the user interface.
 */
public class PlatformUI {

	
	/**
	 * Returns the platform user interface workbench.
	 * 
	 * @return The current workbench
	 * @throws IllegalStateException if the workbench has not yet been started 
	 * or has been shutdown
	 */
	public static IWorkbench getWorkbench() {
		// A null instance means the workbench was never started or has already shut down.
		if (Workbench.getInstance() == null){
			throw new IllegalStateException(GHMessages.PlatformUI_noWorkbenchAvailableException);
		}
		
		return Workbench.getInstance();
	}

	/**
	 * Creates the workbench and starts it up.
	 * 
	 * @return An IWorkbench instance type
	 */
	public static IWorkbench createWorkbench(WorkbenchAdvisor advisor) {
		Workbench workbench = new Workbench(advisor);
		workbench.startup();
		
		return workbench;
	}
	
	public static void applyJIDElicense() {
		Lm.verifyLicense("Example Corp", "Integration Tester", "YOUR_JIDE_LICENSE_KEY"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public static void initialiseLookAndFeel() {
		try {
			// Swing looks up UI delegate classes through the "ClassLoader" entry in the defaults,
			// so it is set before any look and feel is installed and the classes load from this
			// class's loader.
			UIManager.put("ClassLoader", PlatformUI.class.getClassLoader()); //$NON-NLS-1$
			// The license is applied before either branch calls installJideExtension.
			applyJIDElicense();

			boolean setLAF = false;
			
			if (Platform.OS_WIN32.equals(Platform.getOS()) == true) {
		        try {
		        	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		        	setLAF = true;
		        } catch (ClassNotFoundException |InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
		        	Logger.getLogger(PlatformUI.class.getName()).log(Level.SEVERE, "Failed to set LAF for windows", e); //$NON-NLS-1$
		        }
		        
		        if (setLAF) {
		        	// since we have the windows LAF we install this support
		        	LookAndFeelFactory.installJideExtension(LookAndFeelFactory.EXTENSION_STYLE_OFFICE2003);
		        }
			}
	        
	        // Also reached on Windows when setting the system look and feel failed, so some look
	        // and feel is always attempted.
	        if (setLAF == false) {
	        	// no OS specific LAF so just default to cross platform LAF
		        try {
		        	UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
		        	Logger.getLogger(PlatformUI.class.getName()).log(Level.SEVERE, "Failed to set LAF for metal", e); //$NON-NLS-1$
		        }

		        LookAndFeelFactory.installJideExtension();
		        
		        // on mac the metal LAF is used, but the input map is taken from the mac LAF
		        X_initialiseMacInputMap();
	        }
	        
			// re-initialise the fonts
			X_initialiseFonts();

			// localised text for the option pane OK button
			UIManager.put("OptionPane.okButtonText", GHMessages.GenericSaveItemsDialog_ok); //$NON-NLS-1$
		} catch (Throwable t) {			
			Logger.getLogger(PlatformUI.class.getName()).log(Level.SEVERE, "General failure setting up LAF", t); //$NON-NLS-1$
			// Rethrown after logging so callers still see the failure. Only unchecked throwables
			// can reach here, so the method declares no checked exceptions.
			throw t;
		}
	}


	/**
	 * This method installs the InputMap that is configured in the mac OSX LAF. 
	 * On Mac OSX use Metal LAF is supported except that the InputMap is not set up correctly to 
	 * select the Mac accelerator
	 */
	public static void X_initialiseMacInputMap() {
		// Does nothing on any other OS.
		if (Platform.OS_MACOSX.equals(Platform.getOS()) == true) {
			// work out the input map to use
			LookAndFeel mac = null;
			try {
				// The system look and feel is only instantiated to read its defaults. It is never
				// installed.
				mac = (LookAndFeel) Class.forName(UIManager.getSystemLookAndFeelClassName()).newInstance();
			} catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
				Logger.getLogger(PlatformUI.class.getName()).log(Level.SEVERE, "Failed to get LAF for mac, accessor keys will not work", e); //$NON-NLS-1$
			}
			
			if (mac != null) {
				// Only entries matched by the "InputMap" predicate are taken from the mac
				// defaults. All other settings stay as the installed look and feel set them.
				LookAndFeelPreferences.transfer(mac.getDefaults(), Predicates.contains("InputMap"), UIManager.getDefaults()); //$NON-NLS-1$
			}
		}		
	}
	
	
    private static void X_initialiseFonts(){
		String proportional = LookAndFeelPreferences.getProportionalFontPref();
        int fontSize = LookAndFeelPreferences.getProportionalFontSize();
        
        // The look and feel fonts are left alone when the preference is the default font at size
        // 12.
        if(!(LookAndFeelPreferences.DEFAULT_FONT.equals(proportional) && 12 == fontSize)) {
        	UIDefaults defaults = UIManager.getDefaults();
        	// One shared font replaces only FontUIResource values, which mark look-and-feel
        	// defaults. Fonts the application put in as plain Font objects are kept.
        	FontUIResource fontUIResource = new FontUIResource(new Font(proportional, Font.PLAIN, fontSize));
            Enumeration<Object> keys = defaults.keys();
            while(keys.hasMoreElements()) {
            	Object key = keys.nextElement();
            	if (defaults.get(key) instanceof FontUIResource){
            		defaults.put(key, fontUIResource);
            	}
            }
        }

        
        // Tree rows are sized to the tree font's height with a floor of 16. A 19 px font gives 19,
        // and a 14 px font gives 16.
        final Font font = UIManager.getDefaults().getFont("Tree.font"); //$NON-NLS-1$
        if (font != null) {
	        // The small scratch image exists only to obtain a Graphics2D for measuring.
	        final BufferedImage bi = new BufferedImage(5, 5,BufferedImage.TYPE_INT_RGB) ;
	        final Graphics2D big = bi.createGraphics() ;
	        final FontMetrics metrics = big.getFontMetrics(font);
	        UIManager.getDefaults().put("Tree.rowHeight", Math.max(16, metrics.getHeight())); //$NON-NLS-1$
        }
    }

	
	
	/**
	 * Prevents construction, this class only provides static methods
	 */
	private PlatformUI(){
		super();
	}
	
	/**
	 * @return True if the current workbench is running otherwise false
	 */
	public static boolean isWorkbenchRunning(){
		// Uses the same null test as getWorkbench, but reports false instead of throwing.
		if (Workbench.getInstance() == null){
			return false;
		}
		return true;
	}

}
