package com.talnoro.eclipse.jface.resource;

import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Place holder for Eclipse platform's <tt>ImageDescriptor</tt>.
 *
 */
public abstract class ImageDescriptor
{
    /**
     * Create an <tt>ImageDescriptor</tt> for the given resource id.
     *
     * @param id the id of the resource.
     * @return the image descriptor, or null if no icon is found.
     */
    public static ImageDescriptor createFromURL(final String id)
    {
        ImageIcon icon = GeneralGUIUtils.getIcon(id);
        // An unknown id gives null rather than a descriptor, so callers must check the result.
        if (icon == null)
        {
            return null;
        }

        return createFromImage(icon.getImage());
    }

    /**
     * Create an <tt>ImageDescriptor</tt> for the given Image
     *
     * @param image the image.
     * @return the image descriptor.
     */
    public static ImageDescriptor createFromImage(final Image image)
    {
        // The descriptor holds the given image, so every createImage call returns that same
        // object, or null if null was passed.
        return new ImageDescriptor()
        {
            @Override
            public Image createImage()
            {
                return image;
            }
        };
    }

    /**
     * Protected constructor.
     */
    protected ImageDescriptor()
    {
    }

    /**
     * Create the image.
     *
     * @return the image.
     */
    public abstract Image createImage();
}
