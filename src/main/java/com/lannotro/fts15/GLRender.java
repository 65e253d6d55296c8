/*
 * Drives native rendering from the GL thread: each frame calls JNI.step, and each surface change
 * reports the screen size to native code with the larger side first.
 */
package com.lannotro.fts15;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRender implements android.opengl.GLSurfaceView.Renderer, GLSurfaceView.Renderer
{
    @Override
    public void onDrawFrame(GL10 unused)
    {
        JNI.step();  
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int w, int h)
    {
    	try {
			Thread.sleep(750);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    		 	
    	// e.g. a 1080x1920 surface is reported as 1920, 1080.
    	if (h > w)
    		JNI.SetScreen(h, w);
    	else
    		JNI.SetScreen(w, h);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    	// Reports a 0 by 0 size until onSurfaceChanged sends the real dimensions.
    	JNI.SetScreen(0, 0);
    	
    	gl.glClear(0);
    }
    
    public void onSurfaceDestroyed(GL10 unused, EGLConfig config)
    {
    }

	@Override
	public void onSurfaceLost() {
	}
}
