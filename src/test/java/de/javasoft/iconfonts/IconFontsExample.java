package de.javasoft.iconfonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Shows one label for each way of making an icon from an icon font. The licence warning comes
 * first; the window opens once it is closed.
 */
public class IconFontsExample {

    /**
     * A few glyphs of the Dialog font that every JDK has.
     */
    public enum Glyph implements IconChar {
        STAR('\u2605'), HEART('\u2665'), ENVELOPE('\u2709');

        private final char ch;

        Glyph(char ch) {
            this.ch = ch;
        }

        @Override
        public char getChar() {
            return ch;
        }

        @Override
        public Font createFont() {
            return new Font(Font.DIALOG, Font.PLAIN, 12);
        }
    }

    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Icon fonts");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            // Zero rows and one column, so each added label gets a row of its own.
            frame.setLayout(new GridLayout(0, 1));
            frame.add(new JLabel("new FontIcon(Glyph.STAR, 32, red)", new FontIcon(Glyph.STAR, 32f, Color.RED), JLabel.LEFT));
            // A Runnable cannot throw a checked exception, so the class lookup's exception is
            // rethrown unchecked.
            try {
                frame.add(new JLabel("new FontIcon(class name, \"HEART\", 32, pink)",
                    new FontIcon(Glyph.class.getName(), "HEART", 32f, Color.PINK), JLabel.LEFT));
            } catch (ClassNotFoundException ex) {
                // Glyph is a nested class of this file, so its name always resolves here.
                throw new IllegalStateException(ex);
            }
            frame.add(new JLabel("IconChar.createIcon(Glyph.ENVELOPE, 32)", IconChar.createIcon(Glyph.ENVELOPE, 32f), JLabel.LEFT));
            frame.add(new JLabel("IconChar.createImage(Glyph.STAR, 32, blue)",
                new ImageIcon(IconChar.createImage(Glyph.STAR, 32f, Color.BLUE)), JLabel.LEFT));
            frame.pack();
            // A null component centres the window on the screen.
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
