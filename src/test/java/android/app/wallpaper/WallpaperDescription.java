package android.app.wallpaper;

/**
 * Test-classpath stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this API-36 class in its
 * method signatures, and the API-35 android-all jar run here lacks it, so WallpaperManager could not
 * be shadowed at all. Nothing uses it on API 35.
 */
public final class WallpaperDescription {
}
