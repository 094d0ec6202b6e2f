/*
 * A SurfaceView that opens the camera when its surface appears, sizes and starts the preview when
 * the surface changes, and stops and releases it when the surface goes away. The camera sits in
 * one static field shared by all instances.
 */
package com.ralbetor.treats.augmented_reality.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/* The camera picture behind the AR overlay. */
@SuppressWarnings("deprecation")
public class CameraSurface extends SurfaceView implements SurfaceHolder.Callback {

	private static Camera camera;

	public CameraSurface(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			// A failed open releases whatever was opened, so camera ends up null and
			// surfaceChanged returns early.
			surfaceDestroyed(holder);
		}
	}

	/* Previews in the largest size that fits the surface. */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size best = null;
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			// E.g. on a 1280x720 surface, the sizes 1920x1080, 1280x720 and 640x480 give 1280x720:
			// the first does not fit and the last has fewer pixels.
			if (size.width <= width && size.height <= height && (best == null || size.width * size.height > best.width * best.height)) {
				best = size;
			}
		}
		if (best != null) {
			parameters.setPreviewSize(best.width, best.height);
		}
		camera.setParameters(parameters);
		camera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
