package de.javasoft.iconfonts;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.SyntheticaAddons;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * An interface for icon font character enums.<br>
 * <br> 
 * Generally it is preferred to use implementations 
 * of the {@link javax.swing.Icon Icon} interface 
 * like {@link FontIcon FontIcon} instead 
 * of using an iconchar implementation directly
 * 
 * <b>Implementation</b>:<br>
 * <blockquote><pre>
 * public enum IconChar {
 *
 *   LINK('\uF0C1');
 * 
 *   private char ch;
 *
 *   private IconChar(char ch) {
 *      this.ch = ch;
 *    }
 *    
 *   public char getChar() {
 *     return ch;
 *   }
 *   
 *   public Font createFont() {
 *     ...
 *   }
 *   
 *   ...
 *}
 *</pre></blockquote>
 * @see FontIcon
 */
public interface IconChar {
        
    /**
     * @return the char representation of the selected icon
     */
    char getChar();
    
    /**
     * @return the Font to be used for this icon
     */
    Font createFont();        
    
    /**
     * Creates a Icon with the specified size using the default color 
     * (= Label.foreground color of the selected 
     * {@link de.javasoft.plaf.synthetica.SyntheticaLookAndFeel SyntheticaLookAndFeel})
     * 
     * @param iconChar the icon char
     * @param size the icon size
     * @return an instance of {@link FontIcon FontIcon}
     * @see FontIcon
     */
    static Icon createIcon(IconChar iconChar, float size) {
        return createIcon(iconChar, size, null);
    }
    
    /**
     * Creates a Icon with the specified size and color.
     * If color is null the default color of the selected 
     * {@link de.javasoft.plaf.synthetica.SyntheticaLookAndFeel SyntheticaLookAndFeel} 
     * is used instead (= Label.foreground)
     * 
     * @param iconChar the icon char
     * @param size the icon size
     * @param color the icon color
     * @return an instance of {@link FontIcon FontIcon}
     * @see FontIcon
     */
    static Icon createIcon(IconChar iconChar, float size, Color color) {
        return new FontIcon(iconChar, size, color);
    }

    /**
     * Creates a {@link java.awt.image.BufferedImage BufferedImage} from 
     * the specified icon with the default color 
     * (= Label.foreground color of the selected 
     * {@link de.javasoft.plaf.synthetica.SyntheticaLookAndFeel SyntheticaLookAndFeel})
     *
     * @param iconChar the icon char
     * @param size the icon size
     * @return the {@link java.awt.image.BufferedImage BufferedImage}
     */
    static Image createImage(IconChar iconChar, float size) {
        // A null colour is resolved in createImage(char, Font, Color).
        return createImage(iconChar, size, null);
    }
    
    /**
     * Creates a {@link java.awt.image.BufferedImage BufferedImage} from 
     * the specified icon. 
     * If color is null the default color of the selected 
     * {@link de.javasoft.plaf.synthetica.SyntheticaLookAndFeel SyntheticaLookAndFeel} 
     * is used instead (= Label.foreground).
     *
     * @param iconChar the icon char
     * @param size the icon size
     * @param color the icon color
     * @return the {@link java.awt.image.BufferedImage BufferedImage}
     */
    static Image createImage(IconChar iconChar, float size, Color color) {
        // Unlike FontIcon, the size is used as given and is not multiplied by the UI scale factor.
        return createImage(iconChar.getChar(), getFont(iconChar, size), color);
    }

    /**
     * Creates a {@link java.awt.image.BufferedImage BufferedImage} from 
     * the specified font and char. 
     * If color is null the default color of the selected 
     * {@link de.javasoft.plaf.synthetica.SyntheticaLookAndFeel SyntheticaLookAndFeel}
     * is used (= Label.foreground).
     * 
     * @param ch the icon char
     * @param f  the font
     * @param color the icon color
     * @return the {@link java.awt.image.BufferedImage BufferedImage}
     */
    static BufferedImage createImage(char ch, Font f, Color color) {
        // This is the same render context as FontIcon.getBounds, so an image and an icon of equal
        // font size measure the same.
        FontRenderContext context = new FontRenderContext(new AffineTransform(), true, true);
        GlyphVector vector        = f.createGlyphVector(context, new char[]{ch});
        Rectangle bounds          = f.getStringBounds(String.valueOf(ch), context).getBounds();
        // BufferedImage rejects a zero width or height, so a char whose string bounds are empty
        // makes this throw.
        BufferedImage image       = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2             = image.createGraphics();
        g2.setColor(color == null ? SyntheticaLookAndFeel.getColor("Label.foreground", null) : color);
        // The baseline is placed one descent above the bottom edge, so descenders stay inside the
        // image.
        g2.drawGlyphVector(vector, 0, bounds.height - g2.getFontMetrics(f).getDescent());
        g2.dispose();
        return image;
    }

    /**
     * One map of fonts per IconChar class, keyed by point size. Entries are never removed, so each
     * distinct size used stays cached.
     */
    static final Map<Class<? extends IconChar>, Map<Float, Font>> FONT_CACHE = new HashMap<>();    
    
    /**
     * Retrieves a font from the font cache using an instance of a {@link IconChar IconChar}
     * implementation and the specified size.
     *
     * @param iconChar the icon char
     * @param size font size
     * @return the requested {@link java.awt.Font Font}
     */
    static Font getFont(IconChar iconChar, float size) {
        Class<? extends IconChar> iconCharClass = iconChar.getClass();
        Map<Float, Font> fonts = FONT_CACHE.get(iconCharClass);
        // This branch runs only on the first lookup for each IconChar class, so the check below
        // happens at most once per class.
        if(fonts == null) {
            fonts = new HashMap<>();
            FONT_CACHE.put(iconCharClass, fonts);            
            // showMessageDialog is modal and blocks the calling thread until the dialog is
            // dismissed. The dialog is parented to the active window, if there is one.
            if(SyntheticaAddons.getVersion().getMajor() < 3) {                
                JOptionPane.showMessageDialog(FocusManager.getCurrentManager().getActiveWindow(),
                    "<html>A version <b>SyntheticaAddons</b> version conflict has been detected.<br>Please contact the <b>Support Center</b><br> and post your License Registration Number.",
                    "SyntheticaAddons License Warning",                                    
                    JOptionPane.WARNING_MESSAGE);
            }            
        }
        // The lookup uses the exact Float value, so sizes that differ only slightly get separate
        // entries.
        Font font = fonts.get(size);
        if (font == null) {
            // createFont() is called only for the first size of a class. Later sizes derive from
            // any cached font, because deriveFont(float) keeps the face and style and changes only
            // the size.
            Font defaultFont = fonts.size() == 0 ? iconChar.createFont() : (Font) fonts.values().toArray()[0]; 
            font = defaultFont.deriveFont(size);
            fonts.put(size, font);
        }
        return font;
    }    
}
