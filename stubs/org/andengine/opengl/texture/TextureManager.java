// Stand-in for AndEngine's TextureManager; with nothing drawn it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
