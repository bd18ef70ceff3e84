// Stand-in for the project's zxing scanner module (zxing.activity.CaptureActivity): no camera; it shows the
// "scan_hint" extra and a text field, and 确定 finishes with RESULT_OK and the text as the scan result (extra "result").
package zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText(getIntent().getStringExtra("scan_hint"));
        EditText text = new EditText(this);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("result", text.getText().toString()));
            finish();
        });
        layout.addView(hint);
        layout.addView(text);
        layout.addView(done);
        setContentView(layout);
    }
}
