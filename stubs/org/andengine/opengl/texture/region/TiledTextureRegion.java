// Stand-in for AndEngine's TiledTextureRegion: an image split evenly into tiles; its size is one
// tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITextureRegion {
    private final float mTileWidth;
    private final float mTileHeight;
    private final int mTileCount;

    public TiledTextureRegion(final float pTileWidth, final float pTileHeight, final int pTileCount) {
        this.mTileWidth = pTileWidth;
        this.mTileHeight = pTileHeight;
        this.mTileCount = pTileCount;
    }

    @Override
    public float getWidth() {
        return this.mTileWidth;
    }

    @Override
    public float getHeight() {
        return this.mTileHeight;
    }

    public int getTileCount() {
        return this.mTileCount;
    }
}
