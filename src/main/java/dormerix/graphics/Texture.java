package dormerix.graphics;

import javax.microedition.lcdui.Image;

// An image to draw
public final class Texture {
	public Image image;

	public Texture(Image image) {
		this.image = image;
	}

	// getWidth: the image's width in pixels
	public int getWidth() {
		return image.getWidth();
	}

	// getHeight: the image's height in pixels
	public int getHeight() {
		return image.getHeight();
	}
}
