// Part of the stand-in for com.ypx.imagepicker (image picker library, not served by any registry).
// A headless androidx Fragment that the stand-in adds to the FragmentActivity: it starts the
// system's image picker (Intent.ACTION_GET_CONTENT, type image/*) with startActivityForResult and,
// in onActivityResult, hands the chosen file(s) back as ImageItems to the
// OnImagePickCompleteListener. Picking from the gallery or camera is the device's part.
//
// A test answers the picker with a file it made, e.g. (Robolectric):
//   Intent req = shadowOf(activity).getNextStartedActivityForResult().intent;
//   shadowOf(activity).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
// or finds this fragment by TAG and calls onActivityResult(REQUEST_CODE, RESULT_OK, data).
// A file:// uri (or a bare path) comes back as that file's path; a content:// uri is copied into
// the app's cache dir (imagepicker/) and that copy's path is handed back, with uri = the content
// uri. A crop() call also sets cropUrl to the same path (no cropping is done).
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragment extends Fragment {
    /** Tag under which the fragment is added to the activity's support FragmentManager. */
    public static final String TAG = "com.ypx.imagepicker.ImagePickerFragment";
    /** Request code of the pick intent (as seen by the fragment). */
    public static final int REQUEST_CODE = 0x1E55;

    private IPickerPresenter presenter;
    private BaseSelectConfig config;
    private boolean crop;
    private OnImagePickCompleteListener listener;

    public ImagePickerFragment() {
    }

    /** Adds a fresh headless fragment to the activity and starts the system picker from it. */
    public static void start(Activity activity, IPickerPresenter presenter, BaseSelectConfig config,
                             boolean crop, OnImagePickCompleteListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (!(activity instanceof FragmentActivity)) {
            if (presenter != null) presenter.tip(activity, "无法打开相册");
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment old = fm.findFragmentByTag(TAG);
        if (old != null) transaction.remove(old);
        ImagePickerFragment fragment = new ImagePickerFragment();
        fragment.presenter = presenter;
        fragment.config = config != null ? config : new BaseSelectConfig();
        fragment.crop = crop;
        fragment.listener = listener;
        transaction.add(fragment, TAG);
        transaction.commitNowAllowingStateLoss();
        try {
            fragment.startActivityForResult(buildPickIntent(fragment.config), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (presenter != null) presenter.tip(activity, "没有可用的相册");
            fragment.removeSelf();
        }
    }

    /** ACTION_GET_CONTENT for images, limited to the allowed (not filtered) types. */
    static Intent buildPickIntent(BaseSelectConfig config) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        List<String> mimes = new ArrayList<>();
        for (MimeType t : MimeType.values()) {
            if (!config.getMimeTypes().isEmpty() && !config.getMimeTypes().contains(t)) continue;
            if (config.getFilterMimeTypes().contains(t)) continue;
            mimes.add(t.getMimeTypeName());
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes.toArray(new String[0]));
        if (config.getMaxCount() > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Activity activity = getActivity();
        Context context = activity != null ? activity : getContext();
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null && context != null) {
            boolean filteredTip = false;
            for (Uri uri : resultUris(data)) {
                ImageItem item = toImageItem(context, uri);
                if (item == null) continue;
                if (!config.isAllowed(MimeType.fromMimeName(item.getMimeType()))) {
                    if (!filteredTip && presenter != null) presenter.tip(context, "不支持该文件类型");
                    filteredTip = true;
                    continue;
                }
                items.add(item);
            }
            int max = Math.max(1, config.getMaxCount());
            if (items.size() > max) {
                if (presenter != null) presenter.overMaxCountTip(context, max);
                while (items.size() > max) items.remove(items.size() - 1);
            }
        }
        IPickerPresenter p = presenter;
        OnImagePickCompleteListener l = listener;
        removeSelf();
        if (items.isEmpty()) {
            if (p != null) p.interceptPickerCancel(activity, items);
            return;
        }
        if (crop) {
            for (ImageItem item : items) item.setCropUrl(item.getPath());
        }
        if (p != null && p.interceptPickerCompleteClick(activity, items, config)) return;
        if (l != null) l.onImagePickComplete(items);
    }

    private void removeSelf() {
        FragmentManager fm = isAdded() ? getParentFragmentManager() : null;
        if (fm != null) fm.beginTransaction().remove(this).commitAllowingStateLoss();
        listener = null;
        presenter = null;
    }

    private static List<Uri> resultUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri u = clip.getItemAt(i).getUri();
                if (u != null) uris.add(u);
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        return uris;
    }

    /** The ImageItem for one result uri: path = a file path where one can be had. */
    private static ImageItem toImageItem(Context context, Uri uri) {
        ImageItem item = new ImageItem();
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            if (path == null || path.isEmpty()) return null;
            File file = new File(path);
            item.setPath(file.getAbsolutePath());
            item.setUri(Uri.fromFile(file));
            MimeType t = MimeType.fromPath(path);
            item.setMimeType(t != null ? t.getMimeTypeName() : null);
            return item;
        }
        item.setUri(uri);
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            ContentResolver resolver = context.getContentResolver();
            String mime = null;
            try {
                mime = resolver.getType(uri);
            } catch (RuntimeException ignored) {
            }
            String name = displayName(resolver, uri);
            if (mime == null && name != null) {
                MimeType t = MimeType.fromPath(name);
                if (t != null) mime = t.getMimeTypeName();
            }
            item.setMimeType(mime);
            File copy = copyToCache(context, resolver, uri, name, mime);
            item.setPath(copy != null ? copy.getAbsolutePath() : uri.toString());
        } else {
            item.setPath(uri.toString());
            MimeType t = MimeType.fromPath(uri.getPath());
            item.setMimeType(t != null ? t.getMimeTypeName() : null);
        }
        return item;
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        String last = uri.getLastPathSegment();
        return last != null && last.contains(".") ? last : null;
    }

    private static File copyToCache(Context context, ContentResolver resolver, Uri uri, String name, String mime) {
        String fileName = name != null ? name.replaceAll("[^A-Za-z0-9._-]", "_") : "image";
        if (MimeType.fromPath(fileName) == null) {
            MimeType t = MimeType.fromMimeName(mime);
            fileName = fileName + "." + (t != null ? t.getExtension() : "jpg");
        }
        File dir = new File(context.getCacheDir(), "imagepicker");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        File out = new File(dir, System.currentTimeMillis() + "_" + fileName);
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) return null;
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
