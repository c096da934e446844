/*
 * Wraps one shared MIDP Graphics context behind static helpers: setGraphics stores the context,
 * the fill, clip and draw helpers forward to it, and flush hands the finished frame to the
 * application canvas. Sprite and region draws pass an untransformed, top-left-anchored copy of the
 * source. scaleImage resizes an image with a fixed-point bilinear filter and returns a new RGB
 * image with alpha.
 */
package dormerix.graphics;

import dormerix.system.Application;
import dormerix.system.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Draw {
	/**
	 * Every drawing helper dereferences this field, so setGraphics must be called with a valid
	 * context before any of them runs.
	 */
	private static Graphics graphics = null;
	
	// Sets the graphics object used for rendering operations
	public static void setGraphics(Graphics graphics) {
		Draw.graphics = graphics;
	}
	
	// Flushes the graphics buffer to the screen
	public static void flush() {
		((GameCanvas) Application.canvas).flushScreen();
	}
	
	// Sets the current color for drawing operations
	public static void setColor(int color) {
		graphics.setColor(color);
	}
	
	// Fills a rectangle with the current color
	public static void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}
	
	// Fills a width x height area at the origin with a specific color; x and y are ignored
	public static void fillRectColor(int color, int x, int y, int width, int height) {
		graphics.setColor(color);
		graphics.fillRect(0, 0, width, height);
	}
	
	// Sets the clipping region for drawing operations
	public static void setClip(int x, int y, int width, int height) {
		graphics.setClip(x, y, width, height);
	}
	
	// Draws a texture at the given position with the given anchor
	public static void drawImage(Texture texture, int x, int y, int alignment) {
		graphics.drawImage(texture.image, x, y, alignment);
	}
	
	// Draws a region of a texture; flip and alignment are ignored
	public static void drawRegion(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight, int flip, int destX, int destY, int alignment) {
		// Transform 0 is TRANS_NONE and anchor 0 means top-left in MIDP, so the region is drawn
		// unrotated with its top-left corner at destX, destY.
		graphics.drawRegion(texture.image, srcX, srcY, srcWidth, srcHeight, 0, destX, destY, 0);
	}
	
	// Scales an image using bilinear filtering
	public static Image scaleImage(Image image, int width, int height) {
		return scaleImageBilinear(image, width, height, true);
	}
	
	// Draws the whole texture at the given position; the texture coordinates are not used
	public static void drawSprite(Texture texture, float destX, float destY, float u1, float v1, float u2, float v2) {
		if (texture == null) return;

		// Float coordinates are cast to int, which truncates toward zero, so sub-pixel camera
		// offsets snap to whole pixels.
		graphics.drawRegion(texture.image,
			0,
			0,
			texture.getWidth(),
			texture.getHeight(),
			0,
			(int) destX,
			(int) destY,
			0
		);
	}
	
	// Performs bilinear scaling of an image in 12-bit fixed point
	private static Image scaleImageBilinear(Image img, int destWidth, int destHeight, boolean interpolate) {
		int[] pixels32 = new int[destWidth * destHeight];
		int[] pixelsSrc = new int[img.getWidth() * img.getHeight()];

		// When the size already matches, the original image is returned as is.
		if (img.getWidth() == destWidth && img.getHeight() == destHeight)
			return img;

		try {
			img.getRGB(pixelsSrc, 0, img.getWidth(),
					   0, 0, img.getWidth(), img.getHeight());
		} catch (Exception e) {
			// If the pixels cannot be read, null is returned, and scaleImage passes that null on
			// to its caller.
			return null;
		}

		int Width        = img.getWidth();
		int Height       = img.getHeight();
		int newHeight    = destHeight;
		int newWidth     = destWidth;
		int[] result     = pixels32;
		int[] source     = pixelsSrc;
		// Positions are held in 12-bit fixed point, where 4096 is one source pixel; for a 3-pixel
		// source scaled to 2, xRatio = 3*4096/2 = 6144, so destination column 1 samples at 1.5
		// source pixels.
		int Precision    = 4096;
		long xRatio      = Width * Precision / newWidth;
		long yRatio      = Height * Precision / newHeight;

		for (int i = 0; i < newWidth; i++) {
			for (int j = 0; j < newHeight; j++) {
				long xPortion            = i * xRatio;
				long yPortion            = j * yRatio;
				// Dividing by Precision and shifting left 12 rounds down to a whole pixel kept in
				// fixed point; in the example 6144 becomes 4096, leaving a fraction of 2048, so
				// source columns 1 and 2 each get half weight.
				long xPortion_floor_inv  = xPortion / Precision << 12;
				long yPortion_floor_inv  = yPortion / Precision << 12;
				long delta_xPortion      = xPortion - xPortion_floor_inv;
				long delta_yPortion      = yPortion - yPortion_floor_inv;
				long delta_xPortion_inv  = Precision - delta_xPortion;
				long delta_yPortion_inv  = Precision - delta_yPortion;
				// On the last column or row the next neighbour would lie past the edge, so the
				// floor pixel is reused.
				long xPortion_plus       = xPortion_floor_inv + Precision >= Width * Precision  ? xPortion_floor_inv  : xPortion_floor_inv + Precision;
				long yPortion_plus       = yPortion_floor_inv + Precision >= Height * Precision ? yPortion_floor_inv : yPortion_floor_inv + Precision;

				// Source pixel RGBA components
				long b00, g00, r00, a00;
				long b10, g10, r10;
				long b01, g01, r01;
				long b11, g11, r11;

				b00 = (source[(int)((xPortion_floor_inv + (yPortion_floor_inv      * Width)) / Precision)]) & 255;
				g00 = (source[(int)((xPortion_floor_inv + (yPortion_floor_inv      * Width)) / Precision)] >> 8) & 255;
				r00 = (source[(int)((xPortion_floor_inv + (yPortion_floor_inv      * Width)) / Precision)] >> 16) & 255;
				a00 = (source[(int)((xPortion_floor_inv + (yPortion_floor_inv      * Width)) / Precision)] >> 24);

				b10 = (source[(int)(xPortion_plus      + (yPortion_floor_inv      * Width)) / Precision]) & 255;
				g10 = (source[(int)(xPortion_plus      + (yPortion_floor_inv      * Width)) / Precision] >> 8) & 255;
				r10 = (source[(int)(xPortion_plus      + (yPortion_floor_inv      * Width)) / Precision] >> 16) & 255;

				b11 = (source[(int)(xPortion_plus      + (yPortion_plus           * Width)) / Precision]) & 255;
				g11 = (source[(int)(xPortion_plus      + (yPortion_plus           * Width)) / Precision] >> 8) & 255;
				r11 = (source[(int)(xPortion_plus      + (yPortion_plus           * Width)) / Precision] >> 16) & 255;

				b01 = (source[(int)(xPortion_floor_inv + (yPortion_plus           * Width)) / Precision]) & 255;
				g01 = (source[(int)(xPortion_floor_inv + (yPortion_plus           * Width)) / Precision] >> 8) & 255;
				r01 = (source[(int)(xPortion_floor_inv + (yPortion_plus           * Width)) / Precision] >> 16) & 255;

				// Each channel is blended along x with weights delta and Precision minus delta,
				// then along y, dividing by Precision after each step to return to 0-255.
				long ddB = (((b00 * delta_xPortion_inv + b10 * delta_xPortion) / Precision * delta_yPortion_inv +
						(b01 * delta_xPortion_inv + b11 * delta_xPortion) / Precision * delta_yPortion) / Precision);
				long ddG = (((g00 * delta_xPortion_inv + g10 * delta_xPortion) / Precision * delta_yPortion_inv +
						(g01 * delta_xPortion_inv + g11 * delta_xPortion) / Precision * delta_yPortion) / Precision) << 8;
				long ddR = (((r00 * delta_xPortion_inv + r10 * delta_xPortion) / Precision * delta_yPortion_inv +
						(r01 * delta_xPortion_inv + r11 * delta_xPortion) / Precision * delta_yPortion) / Precision) << 16;

				// Only blue, green and red are interpolated; alpha is copied from the top-left
				// neighbour, and the channels are packed back as ARGB.
				result[i + j * newWidth] = (int)ddB + (int)ddG + (int)ddR + ((int)a00 << 24);
			}
		}

		// processAlpha is true, so the alpha byte stored in each pixel is kept in the new image.
		return Image.createRGBImage(pixels32, destWidth, destHeight, true);
	}
}
