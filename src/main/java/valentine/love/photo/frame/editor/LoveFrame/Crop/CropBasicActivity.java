/*
 * Hosts one CropBasicFragment in the container view with an empty arguments bundle and hides the
 * action bar. It also creates the SFun instance that CropBasicAdListener reaches through its
 * activity field to store the ad time, so onCreate must run before that listener fires.
 */
package valentine.love.photo.frame.editor.LoveFrame.Crop;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Utils.SFun;

public class CropBasicActivity extends AppCompatActivity {
    public static Bitmap crop_bitmap;
    public SFun sfun;


    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);

        getSupportActionBar().hide();
        sfun = new SFun(this);
        // The fragment is added only on first creation; after a restore the fragment manager
        // brings back the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            final CropBasicFragment basicFragment = new CropBasicFragment();
            final Bundle bundle = new Bundle();
            basicFragment.setArguments(bundle);
            transaction.add(R.id.container, basicFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
