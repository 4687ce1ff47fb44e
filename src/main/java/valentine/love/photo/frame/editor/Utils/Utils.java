/*
 * Holds app-wide static state that any screen can read or change. This includes cached native ads,
 * ad unit IDs, an ad display switch, a loading flag, an interval value and a list of promoted app
 * entries.
 */
package valentine.love.photo.frame.editor.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import valentine.love.photo.frame.editor.More.AppAddDataList;

public class Utils {
    public static UnifiedNativeAd GoogleNativesmall;
    public static UnifiedNativeAd GoogleNativeBig;

    public static String Privacy = "https://privacy.example/policy";
    /**
     * The list is created once and is static, so entries added to it stay for the life of the
     * process.
     */
    public static ArrayList<AppAddDataList> Big_native = new ArrayList<>();
    public static int Time_interval = 60;
    public static boolean ADShow = true;
    public static boolean LoadingAllData = false;

    public static String id_google_native_small = "";
    public static String id_google_native_big = "";
    public static String id_google_intrestial_Splesh = "";
    public static String id_google_intrestial_all = "";
    public static String id_google_adaptive_banner = "";

}
