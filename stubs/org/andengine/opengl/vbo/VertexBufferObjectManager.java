// Stand-in for AndEngine's VertexBufferObjectManager; with nothing drawn it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
