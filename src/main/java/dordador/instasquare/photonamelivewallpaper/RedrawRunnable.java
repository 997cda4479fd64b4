package dordador.instasquare.photonamelivewallpaper;

class RedrawRunnable implements Runnable {

	final WallpaperEngine engine;

	RedrawRunnable(WallpaperEngine engine) {

		this.engine = engine;
	}

	public void run() {

		// Calls wallpaper.c() before each frame so it takes effect in the frame drawn next.
		engine.wallpaper.c();

		engine.draw();
	}

}
