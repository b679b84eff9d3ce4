/*
 * Prepares profile images on external storage. getImagePath fixes where a named image lives.
 * createImageFile creates that file and turns it into a FileProvider content Uri through
 * getUriForFile. createCropIntent asks a cropping app to crop that Uri to a square and write the
 * result back to it. getFilePathFromUri works the other way, looking up a filesystem path for a
 * content Uri.
 */
package app.main.core.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import ir.nordetor.pishkhan.R;

import java.io.File;
import java.io.IOException;

public final class ImageUtils
{
    /**
     * Builds a request for the camera crop action with a 1:1 aspect ratio and a 256 by 256 result,
     * granting the receiver read and write access to the Uri. The same Uri is both input and
     * output, and return-data also asks for the cropped bitmap in the result.
     */
    public static final Intent createCropIntent(final Uri uri) {
        if (uri != null) {
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 256);
            intent.putExtra("outputY", 256);
            intent.putExtra("return-data", true);
            intent.putExtra("output", uri);
            return intent;
        }
        // A null Uri ends in an exception raised through Intrinsics under the name picUri.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "picUri");
        throw null;
    }
    
    /**
     * Returns a content Uri for the path from getImagePath once creation of the file has been
     * tried.
     */
    public static final Uri createImageFile(final Context context, final String imageFileName) {
        if (context != null) {
            if (imageFileName != null) {
                final String imagePath = getImagePath(context, imageFileName);
                final File file = new File(imagePath);
                try {
                    // createNewFile returns false without error when the file already exists, so
                    // an existing image is reused; an IOException, such as one caused by a missing
                    // Profile folder, leads to the recovery below.
                    file.createNewFile();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    final File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object)externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                    final String absolutePath = externalStorageDirectory.getAbsolutePath();
                    final StringBuilder sb = new StringBuilder();
                    sb.append("/");
                    sb.append(context.getString(R.string.app_name));
                    sb.append("/Images/");
                    sb.append("Profile/");
                    final String relativePath = sb.toString();
                    // Rebuilds the same folder that getImagePath uses, without the file name.
                    final File directory = new File(absolutePath, relativePath);
                    if (!directory.exists()) {
                        // mkdirs creates every missing parent, so one call makes the whole app
                        // name, Images and Profile chain.
                        directory.mkdirs();
                        // try again now that the folder exists
                        if (directory.exists()) createImageFile(context, imageFileName);
                    }
                }
                return getUriForFile(context, file);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageFileName, "imageFileName");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }
    
    /**
     * Joins the external storage root, the app_name string, the fixed Images/Profile folders and
     * name. For example, a root of /storage/emulated/0, an app name X and the name a.jpg give
     * /storage/emulated/0/X/Images/Profile/a.jpg. Nothing is checked or created on disk.
     */
    public static final String getImagePath(final Context context, final String name) {
        if (context != null) {
            if (name != null) {
                final StringBuilder sb = new StringBuilder();
                final File externalStorageDirectory = Environment.getExternalStorageDirectory();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object)externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                sb.append(externalStorageDirectory.getAbsolutePath());
                sb.append("/");
                sb.append(context.getString(R.string.app_name));
                sb.append("/Images/");
                sb.append("Profile/");
                sb.append(name);
                return sb.toString();
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }
    
    /**
     * Reads the _data column of the first matching row, with selection and selectionArgs filtering
     * as in any ContentResolver query. It returns null when the provider gives no cursor, has no
     * rows or lacks that column. The finally block closes the cursor on every path, including the
     * early returns.
     */
    public static final String getFilePathFromUri(final Context context, final Uri uri, final String selection, final String[] selectionArgs) {
        final String[] projection = {"_data"};
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, projection, selection, selectionArgs, (String)null);
            if (query != null && query.moveToFirst()) {
                final int columnIndex = query.getColumnIndex("_data");
                if (columnIndex != -1) {
                    return query.getString(columnIndex);
                }
                return null;
            }
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
        return null;
    }
    
    public static final Uri getUriForFile(final Context context, final File file) {
        if (context != null) {
            if (file != null) {
                // FileProvider maps the file to a content Uri under the app's fixed authority; a
                // file outside the provider's configured paths makes FileProvider throw
                // IllegalArgumentException.
                final Uri uri = FileProvider.getUriForFile(context, "ir.nordetor.pishkhan.fileprovider", file);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object)uri, "FileProvider.getUriForFi\u2026xt, FILE_PROVIDER, image)");
                return uri;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "image");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }
}
