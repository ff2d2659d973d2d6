/*
 * Stand-in for Struts-Layout's Skin (the library is not served by any registry):
 * the look of the layout tags; this library only passes it around.
 */
package fr.improve.struts.taglib.layout.skin;

public class Skin {
}
