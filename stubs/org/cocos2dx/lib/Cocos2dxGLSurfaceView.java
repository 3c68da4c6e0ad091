// Stand-in for the Cocos2d-x engine's GL view, not rebuilt: no renderer; keeps its EGL config.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public int[] eglConfig;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		super.setEGLConfigChooser(red, green, blue, alpha, depth, stencil);
		eglConfig = new int[] { red, green, blue, alpha, depth, stencil };
	}
}
