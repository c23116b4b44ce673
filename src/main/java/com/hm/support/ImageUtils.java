package com.hm.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Bitmap helpers: round crops for profile pictures and down-sampled loading of image files.
 */
public class ImageUtils {

	/**
	 * Files are decoded at no more than this many pixels on their longer side.
	 */
	private static final int MAX_DECODE_SIZE = 1024;
	private static final float BORDER_WIDTH = 2.0F;

	private static ImageUtils instance;

	private ImageUtils() {
	}

	public static synchronized ImageUtils getInstance() {
		if (instance == null) {
			instance = new ImageUtils();
		}
		return instance;
	}

	/**
	 * Crops the centre of the bitmap to a circle as wide as its shorter side, with a border.
	 */
	public Bitmap toCircle(Bitmap source, int borderColor) {
		return toCircle(source, borderColor, Math.min(source.getWidth(), source.getHeight()));
	}

	/**
	 * Crops the centre of the bitmap to a circle of the given diameter in pixels, with a border.
	 */
	public Bitmap toCircle(Bitmap source, int borderColor, float size) {
		int diameter = Math.max(1, Math.round(size));
		float scale = diameter / (float) Math.min(source.getWidth(), source.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((diameter - source.getWidth() * scale) / 2F,
				(diameter - source.getHeight() * scale) / 2F);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);

		Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		float radius = diameter / 2F;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		canvas.drawCircle(radius, radius, radius - BORDER_WIDTH / 2F, paint);

		Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(BORDER_WIDTH);
		border.setColor(borderColor);
		canvas.drawCircle(radius, radius, radius - BORDER_WIDTH / 2F, border);
		return output;
	}

	/**
	 * Decodes an image file, down-sampled so that its longer side is at most MAX_DECODE_SIZE.
	 * Returns null when the file cannot be decoded.
	 */
	public Bitmap loadBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
