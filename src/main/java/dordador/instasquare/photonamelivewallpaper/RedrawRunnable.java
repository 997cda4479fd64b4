/*
 * Each run shifts the wallpaper gradient one step, then redraws the engine's frame.
 */
package dordador.instasquare.photonamelivewallpaper;

class RedrawRunnable implements Runnable {

	final WallpaperEngine engine;

	RedrawRunnable(WallpaperEngine engine) {

		this.engine = engine;
	}

	public void run() {

		engine.wallpaper.moveGradient();

		engine.draw();
	}

}
