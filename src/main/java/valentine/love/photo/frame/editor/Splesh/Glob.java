package valentine.love.photo.frame.editor.Splesh;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import valentine.love.photo.frame.editor.Utils.Categories;

/**
 * Process-wide settings and shared state. The content server's address comes from the JVM
 * system property love.server, read once when this class loads.
 */
public class Glob {
    public static String server = System.getProperty("love.server", "http://127.0.0.1:8089");
    public static String url = server + "/app_service/frames.php";
    public static String urlsticker = server + "/app_service/stickers.php";
    public static String App_Update_link = "https://play.google.com/store/apps/details?id=valentine.love.photo.frame.editor";

    // Form values sent with every POST.
    public static String appkey = "YOUR_APP_KEY";
    public static String device = "0";
    public static String type = "1";

    public static ArrayList<Categories> hor_service_list = new ArrayList<>();
    public static ArrayList<Categories> Couple_sticker_service_list = new ArrayList<>();
    public static ArrayList<Categories> Couple_text_sub_service_list = new ArrayList<>();
    public static ArrayList<UnifiedNativeAd> GOOGLENative = new ArrayList<>();
    public static ArrayList<UnifiedNativeAd> GOOGLENativeSecond = new ArrayList<>();
    public static ArrayList<Object> FBNativeSecond = new ArrayList<>();
    /**
     * The saved frame picked on the square-frame screen. Null until one is picked.
     */
    public static Bitmap frame_bmp;

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
