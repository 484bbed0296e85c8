// Stand-in for AndEngine's ButtonSprite: pressed by an ACTION_DOWN on it, clicked by the
// ACTION_UP that follows.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends Sprite {
    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private final OnClickListener mOnClickListener;
    private boolean mPressed;

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion,
            final ITextureRegion pPressedTextureRegion, final ITextureRegion pDisabledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
        super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
        this.mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        // Any ACTION_UP after a press clicks here, even off the button; AndEngine's ButtonSprite
        // clicks only when the touch ends inside it.
        if (pSceneTouchEvent.isActionDown()) {
            this.mPressed = true;
        } else if (pSceneTouchEvent.isActionUp() && this.mPressed) {
            this.mPressed = false;
            this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        return true;
    }
}
