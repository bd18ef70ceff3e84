package scratch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.belderix.android.AppTestBase;
import com.belderix.android.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ShotTest extends AppTestBase {
    static void shot(Activity a, String name) throws Exception {
        long end = System.currentTimeMillis() + 4000; waitFor(() -> System.currentTimeMillis() > end);
        View root = a.getWindow().getDecorView();
        dump(root, "");
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new java.io.File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/x-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    static void dump(View v, String ind) {
        if (v.getVisibility() == View.GONE) return;
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println("V " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + "@" + v.getTop() + t);
        if (v instanceof android.view.ViewGroup && ind.length() < 40) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test public void shots() throws Exception {
        loginAs("13870000091", "secret7");
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        server.home.versionCode = 2;
        shot(main, "home");
        Activity main2 = open(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        waitFor(() -> false);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + (d == null ? "" : d.isShowing()) + " all " + org.robolectric.shadows.ShadowDialog.getShownDialogs());
        if (d != null) dump(d.getWindow().getDecorView(), "");
        click(main2.findViewById(com.belderix.android.R.id.btn_news));
        Intent h = nextStarted(main2); System.out.println("NEXT " + h);
        Activity head = open(h); waitFor(() -> false); dump(head.getWindow().getDecorView(), "");
        Activity guide = open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)); dump(guide.getWindow().getDecorView(), "");
        Activity web = open(new Intent(RuntimeEnvironment.getApplication(), UmengShowUrlActivity.class).putExtra("url", "http://www.appsite.example/headline/detail?id=1")); System.out.println("WEB ok");
        Activity tr = open(new Intent(RuntimeEnvironment.getApplication(), TransparentActivityForUMpush.class).putExtra("urlString_UM", "http://m.shop.example/goods.html?goodsId=1")); waitFor(() -> false); System.out.println("TR next " + org.robolectric.Shadows.shadowOf(tr).getNextStartedActivity());
        org.robolectric.Robolectric.buildIntentService(com.belderix.android.receiver.CheckVersionService.class).create().get().onStartCommand(new Intent(), 0, 1);
        waitFor(() -> false);
        System.out.println("CVS dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
