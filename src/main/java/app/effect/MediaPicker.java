/*
 * Lets the player pick an image or video from another app and stores it as a game background.
 * startPicker launches the system content chooser with a request code, and the activity's result
 * is passed to handleResult. On a new thread, handleResult reads the item's MIME type and size,
 * then copies a video to videoPath or saves a decoded image to imagePath. Callbacks go through
 * ThreadUtil.post: bgDone after an image is saved, videoBgDone after a video is copied, and finish
 * after every attempt. Errors are reported through toasts rather than thrown.
 */
package app.effect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galnono.android.game.library.background.GameBackground;

import java.io.InputStream;

import app.game.AppContextHolder;
import app.util.BitmapUtil;
import game.solitaire.data.DimensionUtil;
import app.util.GameDataLoader;
import app.util.ResourceHelper;
import app.util.ThreadUtil;
import app.util.ToastUtil;
import com.galnono.android.game.solitaire.R;

public class MediaPicker {
    public GameBackground background;
    public String videoPath;
    public String imagePath;

    public MediaPicker(GameBackground background, String imagePath, String videoPath) {
        this.background = background;
        this.imagePath = imagePath;
        this.videoPath = videoPath;
    }

    public static void startPicker(Activity activity, int reqCode) {
        Intent intent = new Intent();
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 801 allows both images and videos by setting a wildcard type and narrowing
        // it with EXTRA_MIME_TYPES; any other code allows images only.
        if (801 == reqCode) {
            String[] mimetypes = {"image/*", "video/*"};
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

        } else {
            intent.setType("image/*");
        }
        /* 取得相片后返回本画面 */
        activity.startActivityForResult(intent, reqCode);

    }

    /**
     * Runs entirely on a new thread, so the caller returns at once; data must carry a content Uri,
     * and currentBackground only decides whether the current background is prepared for change
     * first.
     */
    public void handleResult(final Intent data, final Runnable bgDone, final Runnable videoBgDone, final Runnable finish, final int currentBackground) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    String mimeType = "";
                    long size = 0;
                    // The video columns are queried for images too; a null or empty cursor skips
                    // every branch, leaving only the finish callback.
                    String[] mediaColumns = {MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE};
                    Uri uri = data.getData();
                    cursor = AppContextHolder.appContext.getContentResolver().query(uri, mediaColumns, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {

                        cursor.moveToFirst();

                        mimeType = cursor.getString(0);
                        size = cursor.getLong(1);

                        // A missing type becomes empty, which matches neither prefix and ends in
                        // the unsupported-format toast.
                        if (null == mimeType)
                            mimeType = "";

                        if (mimeType.startsWith("video")) {

                            // videos are limited to 10 MB
                            if (size <= 10485760L) {

                                // With the picked video (99998) as the current background, the
                                // background is prepared on the posted thread before the new file
                                // is written.
                                if (99998 == currentBackground) {
                                    ThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            background.prepareForChange();
                                        }
                                    });
                                }

                                InputStream in = AppContextHolder.appContext.getContentResolver()
                                        .openInputStream(uri);

                                // Copies the picked video's bytes to videoPath; any failure here
                                // jumps to the read-error toast, and videoBgDone is not posted.
                                GameDataLoader.copyToFile(in, videoPath);

                                ThreadUtil.sleep(1000);

                                ThreadUtil.post(videoBgDone);

                            } else
                                ToastUtil.show(ResourceHelper.formatString(R.string.lib_file_size_limit, GameDataLoader.formatSize(10485760L,false)), Toast.LENGTH_LONG);

                        } else if (mimeType.startsWith("image")) {

                            // Same check as for videos: the current background is prepared before
                            // the image file is replaced.
                            if (99998 == currentBackground) {
                                ThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        background.prepareForChange();
                                    }
                                });
                            }

                            // Decoded using 460 dp converted to pixels; if decoding returns null,
                            // nothing is saved and bgDone is not posted, though finish still is.
                            Bitmap bm = BitmapUtil.decodeUri(uri, DimensionUtil.dpToPx(460));
                            if (bm != null) {
                                BitmapUtil.save(bm, imagePath);
                                ThreadUtil.post(bgDone);
                            }

                        } else {
                            ToastUtil.show(ResourceHelper.getString(R.string.lib_unsupported_format),Toast.LENGTH_LONG);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the query, copy, decode or save lands here and shows the
                    // read-error toast.
                    ToastUtil.show(ResourceHelper.getString(R.string.lib_file_read_error), Toast.LENGTH_LONG);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Runs after success, size rejection, unsupported type or error alike, so
                    // finish is posted exactly once per call.
                    ThreadUtil.post(finish);
                }
            }
        }).start();
    }
}
