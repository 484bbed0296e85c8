// Stand-in for AndEngine's FontManager; with nothing drawn it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
