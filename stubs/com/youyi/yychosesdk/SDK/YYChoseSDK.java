package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * Small replacement of the maker's library (yychosesdk), written from the app's callers.
 * Takes a photo with the device's camera into a new file of the app. The camera's answer comes
 * back to a headless fragment added to the calling activity, so the activity needs no code for it.
 * The file is shared with the camera through YYChoseProvider (authority "<package>.yychose",
 * declared in the app's manifest).
 */
public class YYChoseSDK {
    private static final String FRAGMENT_TAG = "yychose_camera";
    private static final int REQUEST_CAMERA = 1001;

    private final Activity mActivity;

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public void camera(OnSelectListener listener) {
        File dir = YYChoseProvider.getDir(mActivity);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = YYChoseProvider.getUri(mActivity.getPackageName(), file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        CameraFragment fragment = new CameraFragment();
        fragment.mFile = file;
        fragment.mListener = listener;
        mActivity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commit();
        mActivity.getFragmentManager().executePendingTransactions();
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static class CameraFragment extends Fragment {
        File mFile;
        OnSelectListener mListener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mListener == null) {
                return;
            }
            if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo(mFile.getAbsolutePath()));
                mListener.onResult(photos, false);
            } else {
                mListener.onCancel();
            }
        }
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }
}
