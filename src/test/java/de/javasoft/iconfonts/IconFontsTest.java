/*
 * Tests FontIcon and IconChar against the Glyph constants from the example. A Swing timer runs for
 * the whole class and disposes any dialog that is showing, recording its title, so a warning
 * dialog opened during a test closes without user input and can be counted. Expected sizes come
 * from the string bounds of the glyph's own font. Painted output is checked by scanning ARGB
 * images pixel by pixel.
 */
package de.javasoft.iconfonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.javasoft.iconfonts.IconFontsExample.Glyph;

public class IconFontsTest {
    /** Titles of the dialogs that were closed, as a user would close them with OK. */
    private static final List<String> CLOSED_DIALOGS = new CopyOnWriteArrayList<>();
    /**
     * Fires on the event dispatch thread every 50 ms while tests run on another thread, hence the
     * copy-on-write list; the title is read before dispose so the count and title stay checkable.
     */
    private static final Timer DIALOG_CLOSER = new Timer(50, e -> {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                CLOSED_DIALOGS.add(((JDialog) window).getTitle());
                window.dispose();
            }
        }
    });

    @BeforeClass
    public static void closeDialogs() {
        // Started before any test so that a dialog shown by the first font lookup is already being
        // watched for.
        DIALOG_CLOSER.start();
    }

    @AfterClass
    public static void stopClosingDialogs() {
        DIALOG_CLOSER.stop();
    }

    /**
     * Measures with an identity transform, antialiasing and fractional metrics, then rounds
     * outward to whole pixels; the tests expect icon and image sizes to equal this.
     */
    private static Rectangle starBounds(float size) {
        Font font = Glyph.STAR.createFont().deriveFont(size);
        return font.getStringBounds(String.valueOf(Glyph.STAR.getChar()), new FontRenderContext(null, true, true)).getBounds();
    }

    /**
     * Checks that every painted pixel of the image has the colour (edges may be partly
     * transparent) and returns their bounds, or null when nothing is painted.
     */
    private static Rectangle paintedBounds(BufferedImage image, Color color) {
        Rectangle painted = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                // A fresh TYPE_INT_ARGB image is all zero, so any nonzero pixel was painted; only
                // RGB is compared because antialiased edges carry partial alpha.
                if (argb != 0) {
                    assertEquals(color.getRGB() & 0xFFFFFF, argb & 0xFFFFFF);
                    // Grows one box over all painted pixels, e.g. pixels at (3,4) and (5,2) give
                    // Rectangle(3,2,3,3).
                    painted = painted == null ? new Rectangle(x, y, 1, 1) : painted.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return painted;
    }

    @Test
    public void fontIconMeasuresAndPaintsTheGlyphInItsColour() {
        FontIcon icon = new FontIcon(Glyph.STAR, 24f, Color.RED);
        Rectangle expected = starBounds(24f);
        assertEquals(expected.width, icon.getIconWidth());
        assertEquals(expected.height, icon.getIconHeight());

        BufferedImage canvas = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = canvas.createGraphics();
        g2.setColor(Color.BLUE);
        icon.paintIcon(null, g2, 10, 20);
        // paintIcon must leave the caller's colour as it found it.
        assertEquals(Color.BLUE, g2.getColor());
        g2.dispose();
        // the glyph is drawn in red inside the icon's box, with its top at y; the star stands on
        // the baseline, one descent above the box's bottom
        Rectangle painted = paintedBounds(canvas, Color.RED);
        Rectangle box = new Rectangle(10, 20, icon.getIconWidth(), icon.getIconHeight());
        assertTrue(painted + " outside " + box, painted != null && box.contains(painted));
        // Example: y 20, icon height 32, descent 7 gives baseline 45; the last painted row,
        // getMaxY() - 1, may differ from it by one pixel.
        int baseline = 20 + icon.getIconHeight() - canvas.createGraphics().getFontMetrics(icon.font).getDescent();
        assertEquals(baseline, painted.getMaxY() - 1, 1);
    }

    @Test
    public void fontIconFindsTheConstantByClassName() throws ClassNotFoundException {
        FontIcon icon = new FontIcon(Glyph.class.getName(), "HEART", 16f, Color.BLACK);
        // Reads the package-private fields directly, which works because the test shares the
        // package.
        assertEquals(Glyph.HEART.getChar(), icon.chr);
        assertEquals(16f, icon.font.getSize2D(), 0f);
    }

    @Test(expected = ClassNotFoundException.class)
    public void fontIconRejectsAnUnknownClass() throws ClassNotFoundException {
        new FontIcon("de.javasoft.iconfonts.NoSuchGlyphs", "HEART", 16f, Color.BLACK);
    }

    @Test(expected = IllegalArgumentException.class)
    public void fontIconRejectsAnUnknownConstant() throws ClassNotFoundException {
        new FontIcon(Glyph.class.getName(), "NO_SUCH_GLYPH", 16f, Color.BLACK);
    }

    @Test
    public void createIconTakesTheGivenColourOrLabelForegroundReadOnce() {
        Color labelForeground = UIManager.getColor("Label.foreground");
        UIManager.put("Label.foreground", Color.MAGENTA);
        try {
            // The cast expects createIcon to return a FontIcon.
            FontIcon icon = (FontIcon) IconChar.createIcon(Glyph.ENVELOPE, 16f);
            // Changed only after creation, so MAGENTA passing shows the colour was read once, when
            // the icon was made.
            UIManager.put("Label.foreground", Color.GREEN);
            assertEquals(Color.MAGENTA, icon.color);
            assertEquals(Color.ORANGE, ((FontIcon) IconChar.createIcon(Glyph.ENVELOPE, 16f, Color.ORANGE)).color);
        } finally {
            // Restored in finally so later tests see the original foreground even after a failure.
            UIManager.put("Label.foreground", labelForeground);
        }
    }

    @Test
    public void createImageDrawsTheGlyphInTheGivenColourOrLabelForeground() {
        Rectangle expected = starBounds(30f);
        BufferedImage red = (BufferedImage) IconChar.createImage(Glyph.STAR, 30f, Color.RED);
        assertEquals(BufferedImage.TYPE_INT_ARGB, red.getType());
        assertEquals(expected.width, red.getWidth());
        assertEquals(expected.height, red.getHeight());
        assertTrue(paintedBounds(red, Color.RED) != null);

        Color labelForeground = UIManager.getColor("Label.foreground");
        UIManager.put("Label.foreground", Color.MAGENTA);
        try {
            assertTrue(paintedBounds((BufferedImage) IconChar.createImage(Glyph.STAR, 30f), Color.MAGENTA) != null);
        } finally {
            UIManager.put("Label.foreground", labelForeground);
        }
    }

    /** An IconChar class of its own, so that its first font lookup happens in this test. */
    enum CountingGlyph implements IconChar {
        /**
         * A fresh enum means no font for it has been looked up yet; fontsCreated counts each
         * createFont call.
         */
        STAR;

        static int fontsCreated;

        @Override
        public char getChar() {
            return '\u2605';
        }

        @Override
        public Font createFont() {
            fontsCreated++;
            return new Font(Font.DIALOG, Font.BOLD, 12);
        }
    }

    @Test
    public void getFontWarnsOnceAndCachesFontsDerivedFromTheFirst() {
        // Taken as a baseline because earlier tests may already have closed dialogs.
        int dialogsBefore = CLOSED_DIALOGS.size();
        Font small = IconChar.getFont(CountingGlyph.STAR, 10f);
        assertEquals(dialogsBefore + 1, CLOSED_DIALOGS.size());
        assertTrue(CLOSED_DIALOGS.get(dialogsBefore).endsWith("License Warning"));

        Font large = IconChar.getFont(CountingGlyph.STAR, 20f);
        // Same instance for size 20 shows caching, and one createFont call overall shows both
        // sizes were derived from the first font, which also keeps its BOLD style.
        assertSame(large, IconChar.getFont(CountingGlyph.STAR, 20f));
        assertEquals(1, CountingGlyph.fontsCreated);
        assertEquals(dialogsBefore + 1, CLOSED_DIALOGS.size());
        assertEquals(10f, small.getSize2D(), 0f);
        assertEquals(20f, large.getSize2D(), 0f);
        assertEquals(Font.BOLD, large.getStyle());
    }
}
