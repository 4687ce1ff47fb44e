/*
 * Saves and reads integer values in a private SharedPreferences file named after the app's
 * package, so counters persist across launches. Each call reopens that file through the stored
 * Context.
 */
package valentine.love.photo.frame.editor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SFun {
    public SharedPreferences sPref;
    public Context myActivity;

    public SFun(Context myActivity) {
        this.myActivity = myActivity;
    }

    public int getTimeVar(String VarName) {
        int Count = 0;
        try {
            sPref = myActivity.getSharedPreferences("var_" + myActivity.getPackageName(), Context.MODE_PRIVATE);
            // A missing key gives 0, and any exception also returns 0, so callers cannot tell an
            // unset value from a stored zero.
            Count = sPref.getInt(VarName, 0);
            return Count;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTimeVar(String VarName, int value) {
        try {
            sPref = myActivity.getSharedPreferences("var_" + myActivity.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sPref.edit();
            ed.putInt(VarName, value);
            ed.commit();
        } catch (Exception e) {

        }
    }


}
