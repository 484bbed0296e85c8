// Stand-in for AndEngine's FontFactory: loads a font's typeface from the app's assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Builds a Font from an asset typeface under a settable base path, ignoring every texture and
 * manager argument.
 */
public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager,
            final int pTextureWidth, final int pTextureHeight, final TextureOptions pTextureOptions,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize,
            final boolean pAntiAlias, final int pColor) {
        return new Font(Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColor);
    }
}
