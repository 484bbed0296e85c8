// Stand-in for AndEngine's TextOptions: how a Text aligns its lines.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
    private final HorizontalAlign mHorizontalAlign;

    public TextOptions(final HorizontalAlign pHorizontalAlign) {
        this.mHorizontalAlign = pHorizontalAlign;
    }
}
