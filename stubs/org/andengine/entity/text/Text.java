// Stand-in for AndEngine's Text: a string in a font, as wide as the font measures its longest
// line. Nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
    private final Font mFont;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
            final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mFont = pFont;
        this.mText = pText;
    }

    public CharSequence getText() {
        return this.mText;
    }

    public void setText(final CharSequence pText) {
        this.mText = pText;
    }

    public float getWidth() {
        float width = 0;
        for (final String line : this.mText.toString().split("\n")) {
            width = Math.max(width, this.mFont.measureText(line));
        }
        return width;
    }
}
