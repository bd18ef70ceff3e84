/*
 * Holds the steps the circle tests import statically. These open the main screen on its circle
 * tab, look up a circle in the backend by name, lay out view trees and search them for a shown
 * text or a GridView, and put a photo in the device's picture library. deviceImage writes a real
 * JPEG into the external DCIM folder and appends its path to DeviceImages.paths. DeviceImages is a
 * provider created under the MediaStore authority that answers each query from that shared static
 * list, so a photo must be added before the app queries for pictures.
 */
package com.belderix.android.circle;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belderix.android.AppTestBase;
import com.belderix.android.R;
import com.belderix.android.activity.Main2Activity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Circles;

/** Steps the circle tests share: opening the circle tab, finding rows by their text, a device photo. */
final class CircleSteps extends AppTestBase {

    static Main2Activity openCircleTab() {
        // setup drives the activity through create, start and resume, so its views exist before
        // the tab button is clicked.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(main.findViewById(R.id.rbtn_found));
        // The wait covers three steps: the circle fragment exists, it has a view, and it has added
        // its child fragment tagged mycircle. Callers can then look for circle views right away.
        assertTrue(waitFor(() -> main.circleMainFragment != null && main.circleMainFragment.getView() != null
                && main.circleMainFragment.getChildFragmentManager().findFragmentByTag("mycircle") != null));
        return main;
    }

    /**
     * Searches by exact name and returns the first match; with no match the test fails with the
     * name as the message.
     */
    static Circles.Circle circle(String name) {
        for (Circles.Circle c : server.circles.circles) {
            if (c.name.equals(name)) return c;
        }
        throw new AssertionError(name);
    }

    /** Measures and lays out a view tree so lists make their rows. */
    static void layout(View v) {
        View root = v.getRootView();
        // The whole root is measured to a fixed 1080 by 5000 pixel box and laid out at the same
        // size, giving lists a tall area in which to create their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
    }

    /** The list row (a direct child of the list) that shows this text, or null. */
    static View row(ViewGroup list, String text) {
        // The list is laid out first, since a list that has never been laid out has no row
        // children to search.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textView(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The shown TextView under the view whose text is the given one, or null. */
    static TextView textView(View v, String text) {
        // The search is depth-first and compares the whole text exactly. It only accepts views
        // whose isShown is true, meaning the view and all its ancestors are visible, so hidden
        // copies are skipped. The first match in child order wins.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = textView(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A photo in the device's pictures, as MediaStore lists it. */
    static File deviceImage(String name) throws Exception {
        // External storage is marked mounted before the public DCIM folder is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        // A 640 by 480 bitmap filled with one colour is compressed at quality 90, so the file is a
        // valid JPEG that image decoders can read.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF88CCAA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DeviceImages.paths.add(file.getPath());
        // Creating the provider under MediaStore.AUTHORITY sends the app's MediaStore content
        // queries to DeviceImages.
        org.robolectric.Robolectric.buildContentProvider(DeviceImages.class).create(MediaStore.AUTHORITY);
        return file;
    }

    static GridView findGrid(View v) {
        // Depth-first search that returns the first GridView met, or null when the tree has none.
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /** The device's picture library as MediaStore serves it to the app. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Shared by every DeviceImages instance; each deviceImage call appends one path in call
         * order.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Rows are added in reverse, so the newest photo comes first. The single DATA column
            // holds each file's path.
            for (int i = paths.size() - 1; i >= 0; i--) cursor.addRow(new Object[]{paths.get(i)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The provider only serves reads: insert returns null, and delete and update report zero
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
