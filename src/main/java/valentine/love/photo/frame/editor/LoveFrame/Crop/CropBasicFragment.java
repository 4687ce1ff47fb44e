/*
 * Each button first checks its permission: if it is held the action runs at once, otherwise the
 * dispatcher asks for it and onRequestPermissionsResult runs the same action after a grant. The
 * photo comes from whichever screen set its static bitmap, or from the system picker through
 * onActivityResult. CropView holds both the photo and the frame the user adjusts.
 */
package valentine.love.photo.frame.editor.LoveFrame.Crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

import permissions.dispatcher.PermissionUtils;
import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.LoveFrame.SequareFrameActivity;
import valentine.love.photo.frame.editor.LoveFrame.SubCategoriesActivity;
import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Utils;

/**
 * The crop screen: the picked photo under a frame the user moves and resizes. Crop (write access,
 * request 0) cuts the framed region into CropBasicActivity.crop_bitmap and goes on to
 * EditActivity_1 behind the interstitial gate; Pick (read access, request 1) picks another photo.
 */
public class CropBasicFragment extends Fragment {
    /**
     * Kept so that cropImage and onActivityResult act on the view inflated here; it is null before
     * onCreateView runs.
     */
    public CropView crop_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_basic, container, false);
        crop_view = view.findViewById(R.id.crop_view);
        // The first photo that is set wins: a gallery pick from the frames list, the editor's
        // change, then the in-app gallery.
        crop_view.setBitmap(SubCategoriesActivity.bitmap1 != null ? SubCategoriesActivity.bitmap1
                : EditActivity_1.bitmap1 != null ? EditActivity_1.bitmap1 : SequareFrameActivity.bitmap1);
        view.findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With the permission already held the crop runs now; otherwise the dispatcher
                // asks for it, and a grant with request code 0 calls cropImage.
                if (PermissionUtils.hasSelfPermissions(getActivity(), CropBasicFragmentPermissionsDispatcher.PERMISSION_CROPIMAGE)) {
                    cropImage();
                } else {
                    new CropBasicFragmentPermissionsDispatcher.CropBasicFragmentCropImagePermissionRequest(CropBasicFragment.this).proceed();
                }
            }
        });
        view.findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PermissionUtils.hasSelfPermissions(getActivity(), CropBasicFragmentPermissionsDispatcher.PERMISSION_PICKIMAGE)) {
                    pickImage();
                } else {
                    new CropBasicFragmentPermissionsDispatcher.CropBasicFragmentPickImagePermissionRequest(CropBasicFragment.this).proceed();
                }
            }
        });
        return view;
    }

    public void cropImage() {
        CropBasicActivity activity = (CropBasicActivity) getActivity();
        // Stored before the network check, so a crop made offline is still kept even though the
        // toast below stops navigation; a view with no bitmap stores null.
        CropBasicActivity.crop_bitmap = crop_view.getCroppedBitmap();
        if (Glob.isOnline(activity)) {
            // An ad is tried only when Time_interval seconds have passed since the last one closed.
            if (Utils.ADShow && (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - activity.sfun.getTimeVar("mytime") >= Utils.Time_interval) {
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_ad, null));
                // The waiting dialog ignores back, so it stays up until code holding it closes it;
                // CropBasicAdListener receives it together with the ad.
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                InterstitialAd interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(Utils.id_google_intrestial_all);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new CropBasicAdListener(activity, dialog, interstitialAd));
            } else {
                Intent intent = new Intent(activity, EditActivity_1.class);
                // If EditActivity_1 is already in the task, the activities above it are cleared
                // and that instance gets the intent instead of a new one being created; finish
                // then drops this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public void pickImage() {
        // Request code 101 is kept apart from the permission codes 0 and 1, and onActivityResult
        // acts only on 101.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current photo and frame as they are.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setBitmap refits the picture and resets the frame to cover all of it; if decoding
            // threw, null is set and the view then draws nothing.
            crop_view.setBitmap(bitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.verifyPermissions(grantResults)) {
            // Codes 0 and 1 come from the dispatcher requests made by the two buttons; if any
            // permission is denied, nothing happens.
            if (requestCode == 0) {
                cropImage();
            } else if (requestCode == 1) {
                pickImage();
            }
        }
    }
}
