package dormerix.graphics;

import dormerix.core.Log;
import dormerix.core.Viewport;
import dormerix.gameplay.Level;

import java.io.IOException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Assets {
	// loadImage: the image at path, turned with the scene on a screen taller than wide, or null (logged) where there is none
	public static Texture loadImage(String path) {
		try {
			Texture texture = new Texture(Image.createImage(path));
			return Viewport.height > Viewport.width ? turn(texture) : texture;
		} catch (IOException e) {
			Log.write(16, new StringBuffer().append("Missing image ").append(path).toString());
			return null;
		}
	}

	// loadTexture: the image at path scaled by Level.scale from the design size
	public static Texture loadTexture(String path) {
		Texture texture = loadImage(path);
		if (texture == null) return null;
		int width  = (int) (texture.getWidth() * Level.scale);
		int height = (int) (texture.getHeight() * Level.scale);
		return new Texture(Draw.scaleImage(texture.image, width, height));
	}

	// turn: the texture turned a quarter clockwise, as the scene is on a tall screen
	public static Texture turn(Texture texture) {
		return new Texture(Image.createImage(texture.image, 0, 0, texture.getWidth(), texture.getHeight(), Sprite.TRANS_ROT90));
	}

	// text: lines of white text centred on black, turned where asked
	public static Texture text(String[] lines, boolean turned) {
		Font font = Font.getDefaultFont();
		int width = 0;
		for (int i = 0; i < lines.length; i++) {
			width = Math.max(width, font.stringWidth(lines[i]));
		}
		width += 8;
		Image image = Image.createImage(width, lines.length * font.getHeight() + 4);
		Graphics graphics = image.getGraphics();
		graphics.setColor(0);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.setColor(0xFFFFFF);
		for (int i = 0; i < lines.length; i++) {
			graphics.drawString(lines[i], width / 2, 2 + i * font.getHeight(), Graphics.TOP | Graphics.HCENTER);
		}
		Texture texture = new Texture(image);
		return turned ? turn(texture) : texture;
	}
}
