package com.drasano.expo.kligp;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * QR scanner: shows the camera preview and decodes its frames; the first text found opens
 * QrResultActivity as a new scan, which saves it to history.
 */
public class CaptureActivity extends ActivityMaster implements SurfaceHolder.Callback, Camera.PreviewCallback {
	Camera camera;
	SurfaceHolder holder;
	QRCodeReader reader = new QRCodeReader();

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_capture;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aq.id(R.id.header_title).text("QR Scanner");
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opened on every resume and released in onPause, so the camera is held only while this
		// screen is in front.
		camera = Camera.open();
		camera.setPreviewCallback(this);
		startPreview();
	}

	@Override
	protected void onPause() {
		// The camera is shared with other apps, so it is given back whenever the screen leaves.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		// Both the camera (from onResume) and the surface (from surfaceCreated) are needed, in
		// either order; whichever arrives second starts the preview.
		if (camera == null || holder == null) return;
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The luminance source reads only the first width*height bytes, the Y plane of the preview
		// frame. For a 640x480 preview, that is the first 307200 bytes.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Stops further frames at once, so only the first decoded code opens a result and this
			// screen finishes once.
			camera.setPreviewCallback(null);

			Intent i = new Intent(this, QrResultActivity.class);
			i.putExtra("QrResult", result.getText());
			// false marks this as a fresh scan, which QrResultActivity saves to history.
			i.putExtra("isHistory", false);
			startActivity(i);
			finish();
		} catch (ReaderException e) {
			// no QR code in this frame; the next one is tried
		} finally {
			// One reader serves every frame, so its state is cleared after each attempt, whether
			// or not a code was found.
			reader.reset();
		}
	}
}
