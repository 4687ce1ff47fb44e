/*
 * Declares the storage permissions for two CropBasicFragment actions, plus one PermissionRequest
 * for each. On proceed, a request asks the fragment again for write access with request code 0 or
 * read access with request code 1; cancel does nothing. Each request holds only a weak reference,
 * so it does not keep a destroyed fragment alive, and proceed does nothing once that fragment is
 * collected.
 */
package valentine.love.photo.frame.editor.LoveFrame.Crop;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class CropBasicFragmentPermissionsDispatcher {
    public static final String[] PERMISSION_CROPIMAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_PICKIMAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    public static final class CropBasicFragmentCropImagePermissionRequest implements PermissionRequest {
        public final WeakReference<CropBasicFragment> weakTarget;

        public CropBasicFragmentCropImagePermissionRequest(CropBasicFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CropBasicFragment target = this.weakTarget.get();
            if (target != null) {
                // Request code 0 lets the fragment's permission result callback tell this crop
                // request apart from the pick request, which uses 1.
                target.requestPermissions(PERMISSION_CROPIMAGE, 0);
            }
        }

        @Override
        public void cancel() {
        }
    }

    public static final class CropBasicFragmentPickImagePermissionRequest implements PermissionRequest {
        public final WeakReference<CropBasicFragment> weakTarget;

        public CropBasicFragmentPickImagePermissionRequest(CropBasicFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CropBasicFragment target = this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(PERMISSION_PICKIMAGE, 1);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
