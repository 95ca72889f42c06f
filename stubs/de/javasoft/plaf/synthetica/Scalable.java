// Stand-in for the look and feel's marker interface of components and icons that follow its UI scale factor.
package de.javasoft.plaf.synthetica;

/**
 * Marks a class as scalable by the look and feel.
 */
public interface Scalable {
}
