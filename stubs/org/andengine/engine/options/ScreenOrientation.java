// Stand-in for AndEngine's ScreenOrientation; the manifest fixes the activities to landscape.
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_FIXED
}
