// Stand-in for the look and feel's main class: it does no screen scaling and answers colours from
// Swing's installed look and feel.
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Component;

import javax.swing.UIManager;

/**
 * The look and feel instance that scales font sizes and resolves UI colours.
 */
public class SyntheticaLookAndFeel {
    private static final SyntheticaLookAndFeel INSTANCE = new SyntheticaLookAndFeel();
    private static final float UI_SCALE_FACTOR = 1f;

    /**
     * @return the shared instance
     */
    public static SyntheticaLookAndFeel getInstance() {
        return INSTANCE;
    }

    /**
     * @param size the font size in pt
     * @return the size multiplied by the UI scale factor
     */
    public float scaleFontSize(float size) {
        return size * UI_SCALE_FACTOR;
    }

    /**
     * @param key the UI key, for example "Label.foreground"
     * @param c   the component the colour is for; not used here
     * @return the colour of the installed look and feel for the key
     */
    public static Color getColor(String key, Component c) {
        return UIManager.getColor(key);
    }
}
