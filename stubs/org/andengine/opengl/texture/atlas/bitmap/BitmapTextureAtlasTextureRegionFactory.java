// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: reads an image's size from the
// app's assets and splits it into tiles. No pixels are loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Decodes only an asset image's bounds, rejects images that overflow the atlas from their offset,
 * and splits the size evenly into the given tile grid.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY,
            final int pTileColumns, final int pTileRows) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (pTextureX + options.outWidth > pBitmapTextureAtlas.getWidth()
                || pTextureY + options.outHeight > pBitmapTextureAtlas.getHeight()) {
            throw new IllegalArgumentException(pAssetPath + " does not fit its texture atlas");
        }
        return new TiledTextureRegion((float) options.outWidth / pTileColumns,
                (float) options.outHeight / pTileRows, pTileColumns * pTileRows);
    }
}
