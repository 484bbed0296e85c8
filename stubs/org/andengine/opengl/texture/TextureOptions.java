// Stand-in for AndEngine's TextureOptions; with nothing drawn the filtering is only named.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();
}
