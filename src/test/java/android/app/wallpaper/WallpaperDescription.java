// Stands in for the API 36 class android.app.wallpaper.WallpaperDescription, absent from android-all 35:
// Robolectric 4.18.1's ShadowWallpaperManager names it in a method signature, so without it WallpaperManager
// cannot load under SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
