// Stand-in for AndEngine's Scene: the root entity; hands each touch to its touch areas, last
// registered first, then to its scene touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<Sprite> mTouchAreas = new ArrayList<>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private Sprite mBoundTouchArea;
    private IOnSceneTouchListener mOnSceneTouchListener;

    public Scene() {
        super(0, 0);
    }

    public void registerTouchArea(final Sprite pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final Sprite bound = this.mBoundTouchArea;
        // Only the ACTION_UP goes to the bound area here; in AndEngine a bound area also receives
        // the moves between the down and the up.
        if (bound != null && pSceneTouchEvent.isActionUp()) {
            this.mBoundTouchArea = null;
            return bound.onAreaTouched(pSceneTouchEvent, x - bound.getX(), y - bound.getY());
        }
        for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
            final Sprite area = this.mTouchAreas.get(i);
            if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
                if (this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    this.mBoundTouchArea = area;
                }
                return true;
            }
        }
        return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
