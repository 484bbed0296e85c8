// Stand-in for AndEngine's RenderSurfaceView: the view the engine takes its touches from. Nothing
// is rendered.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RenderSurfaceView extends View {
    public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }
}
