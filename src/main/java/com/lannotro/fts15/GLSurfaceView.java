package com.lannotro.fts15;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * The game's GL view from main.xml. It tells its renderer when the surface, and with it the GL
 * context, is lost.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
	public interface Renderer extends android.opengl.GLSurfaceView.Renderer
	{
		void onSurfaceLost();
	}

	/**
	 * Kept so surfaceDestroyed can reach the renderer. Any Renderer may be set, but only this
	 * file's Renderer is told of the loss.
	 */
	android.opengl.GLSurfaceView.Renderer mRenderer;

	public GLSurfaceView(Context context)
	{
		super(context);
	}

	public GLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void setRenderer(android.opengl.GLSurfaceView.Renderer renderer)
	{
		mRenderer = renderer;
		super.setRenderer(renderer);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// The renderer is told only after the base class has handled the destroyed surface.
		super.surfaceDestroyed(holder);
		if (mRenderer instanceof Renderer)
			((Renderer) mRenderer).onSurfaceLost();
	}
}
