package de.javasoft.iconfonts;

import de.javasoft.plaf.synthetica.Scalable;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

/**
 * <p>
 * An {@link javax.swing.Icon Icon} based on an icon font (see {@link IconChar
 * IconChar}). It can be used with any
 * {@link javax.swing.JComponent JComponent} that supports icons.
 * </p>
 * <p>
 * <b>Usage:</b><br>
 * If the IconChar as an Enumeration is not known at compile time, use:
 * </p>
 * <blockquote><pre>
 * try {
 *  FontIcon fontIcon = new FontIcon("fully.qualified.icon.char.implementation.ClassName", "constantName", 12.0f, Color.BLACK);
 *  SwingHelper.createButton(fontIcon, "Retrieve Data");
 *} catch (ClassNotFoundException ex) {
 * ...
 * }
 *</pre></blockquote>
 * @see IconChar
 */
public class FontIcon implements Icon, Scalable {
    protected Font font;
    /**
     * Set together with bounds by getBounds(), so it stays null until the icon has been measured
     * once.
     */
    protected GlyphVector glyphVector;
    protected Color color;
    protected char chr;
    private Rectangle bounds;

    /**
     * Creates a new Font Icon instance (see {@link IconChar IconChar}).
     * The specific icon char is retrieved by using the provided className
     * and constantName.
     *
     * @param className    the fully qualified Java Class name of the IconChar
     *                     implementation
     * @param constantName the constant name of the selected IconChar
     * @param size         the size in pt (will be multiplied by uiScaleFactor)
     * @param color        the Color of this Label Icon
     * @throws ClassNotFoundException if the className is not on the Classpath
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public FontIcon(String className, String constantName, Float size, Color color) throws ClassNotFoundException {
        // The class must be an enum implementing IconChar, and constantName must match a constant
        // exactly. A null size fails when it is unboxed.
        this((IconChar) Enum.valueOf((Class) Class.forName(className), constantName), size, color);
    }

    /**
     * Creates a new Font Icon instance (see {@link IconChar IconChar}).
     *
     * @param icon  the icon char
     * @param size  the size in pt (will be multiplied by uiScaleFactor)
     * @param color the Color of this Label Icon
     */
    public FontIcon(IconChar icon, float size, Color color) {
        // The size is scaled before the cache lookup, so the cache key is the scaled size. For
        // example, 12pt with a scale factor of 1.5 is stored under 18.0.
        font  = IconChar.getFont(icon, SyntheticaLookAndFeel.getInstance().scaleFontSize(size));
        chr   = icon.getChar();
        // The fallback colour is read once, here, so later changes to Label.foreground do not
        // reach this icon.
        this.color = color == null ? SyntheticaLookAndFeel.getColor("Label.foreground", null) : color;
    }

    /**
     * @return the glyph height
     */
    @Override
    public int getIconHeight() {
        // Computed once. This call also creates glyphVector, which paintIcon needs.
        if (bounds == null) {
            bounds = getBounds();
        }
        return bounds.height;
    }

    /**
     * @return the glyph width
     */
    @Override
    public int getIconWidth() {
        if (bounds == null) {
            bounds = getBounds();
        }
        return bounds.width;
    }

    private Rectangle getBounds() {
        // The identity transform makes the size independent of the Graphics it is later painted
        // on. Antialiasing and fractional metrics match IconChar.createImage.
        FontRenderContext context = new FontRenderContext(new AffineTransform(), true, true);
        glyphVector = font.createGlyphVector(context, new char[]{chr});
        // These are logical bounds (advance by ascent plus descent), rounded outward to whole
        // pixels, not the tight outline of the glyph.
        bounds = font.getStringBounds(String.valueOf(chr), context).getBounds();
        return bounds;
    }

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        Graphics2D g2   = (Graphics2D)graphics;
        // The colour is restored afterwards so the caller's Graphics state is left as it was.
        Color prevColor = g2.getColor();
        g2.setColor(color);
        // the glyph vector is created lazily together with the bounds
        int iconHeight = getIconHeight();
        // y is the top edge, so the baseline sits one descent above the bottom. For example, y=10,
        // height 20 and descent 4 give a baseline of 26.
        g2.drawGlyphVector(glyphVector, x, y + iconHeight - g2.getFontMetrics(font).getDescent());
        g2.setColor(prevColor);
    }

}
