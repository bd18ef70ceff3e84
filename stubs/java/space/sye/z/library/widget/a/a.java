// Stand-in for RefreshRecyclerView's load-more footer (space.sye.z.library.widget.a.a, shrunk names): one centred line
// of text. a() idle, b() loading, c() failed (the text given, or a default), d() no more data; the field a tells
// whether a tap should load.
package space.sye.z.library.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class a extends TextView {
    public boolean a;
    private final String failedText;

    public a(Context context) {
        this(context, "加载失败，点击重试");
    }

    public a(Context context, String failedText) {
        super(context);
        this.failedText = failedText;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(0xff999999);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        a();
    }

    public void a() {
        show("点击加载更多", true);
    }

    public void b() {
        show("正在加载...", false);
    }

    public void c() {
        show(failedText, true);
    }

    public void d() {
        show("没有更多了", false);
    }

    private void show(String text, boolean tapLoads) {
        setText(text);
        a = tapLoads;
    }
}
