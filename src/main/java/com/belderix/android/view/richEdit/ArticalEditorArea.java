/*
 * A vertical editor view that holds a run of text fields with up to three image blocks placed
 * between them. When a picture is added, the focused field is split at the cursor. The text after
 * the cursor goes into a new field, and the picture is placed between the two halves. Backspace at
 * the start of a field either deletes the picture above it or merges the field into the text field
 * above. pictureMap holds the images keyed by title and is kept in step with the picture layouts.
 * getArticalTextContent first uploads every image through the OSS client on a worker thread,
 * waiting for it to finish. It then builds one string with a [pic] marker around a signed URL for
 * each image.
 */
package com.belderix.android.view.richEdit;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belderix.android.R;
import com.belderix.android.net.DocApplication;
import com.belderix.android.pojo.TitledImage;
import com.belderix.android.util.StringUtil;
import com.belderix.android.util.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The view is its own container, so every child index used below is an index into this
 * LinearLayout.
 */
public class ArticalEditorArea extends LinearLayout {
    private LayoutTransition layoutTransition;
    private LinearLayout container;
    private LayoutInflater inflater;
    private OnKeyListener keyListener;
    private OnClickListener clickListener;
    private OnFocusChangeListener focusListener;
    /**
     * The field that insertPicture splits. It starts as the first field, and both focusListener
     * and the backspace merge update it.
     */
    private EditText focusedEditText;
    private Context context;
    private UriPathResolver fileUtils;


    private final int paddingDp = 4;
    private final int textSizeSp = 15;
    private final String textColor = "#4A4A4A";

    /**
     * Each text field gets the next integer from this counter as its tag. Picture layouts are
     * tagged with their title string instead, and removePictureView and getArticalTextContent read
     * that string tag back.
     */
    private int tagCounter = 0;

    private final String hintText = "输入你想发表的内容，不少于10个字...";

    /**
     * Each key is an image title and matches the tag of one picture layout. The number of keys is
     * what limits insertion to three pictures.
     */
    private Map<String, TitledImage> pictureMap = new HashMap<>();

    public ArticalEditorArea(Context context) {
        this(context, null);
    }

    public ArticalEditorArea(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticalEditorArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        fileUtils = new UriPathResolver(context);
        inflater = LayoutInflater.from(context);

        container = this;
        container.setOrientation(LinearLayout.VERTICAL);
        setupLayoutTransition();


        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down DEL is handled here. Returning false lets the EditText still
                // carry out its normal deletion.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    handleBackspace(edit);
                }
                return false;
            }
        };

        clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button sits directly inside the picture's ConstraintLayout, so its
                // parent is the whole block to remove.
                ConstraintLayout parentView = (ConstraintLayout) v.getParent();
                removePictureView(parentView);
            }
        };

        focusListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedEditText = (EditText) v;
                }
            }
        };


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Only this first field shows the hint. Fields created later by insertText get an empty
        // hint.
        EditText editText1 = createEditText(hintText);
        container.addView(editText1, params);
        focusedEditText = editText1;

    }


    private void setupLayoutTransition() {
        layoutTransition = new LayoutTransition();
        container.setLayoutTransition(layoutTransition);
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container,
                                        View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container,
                                      View view, int transitionType) {
                transition.isRunning();
            }
        });
        // While this 300 ms animation is running, removePictureView ignores remove requests.
        layoutTransition.setDuration(300);
    }


    private void handleBackspace(EditText v) {
        // This only acts when the cursor is at position 0. Anywhere else the key just deletes a
        // character as usual.
        if (v.getSelectionStart() == 0) {
            int index = container.indexOfChild(v);
            // For the first child, index - 1 is -1 and getChildAt returns null, so backspace at
            // the very start does nothing.
            View view = container.getChildAt(index - 1);

            if (view != null) {
                if (view instanceof ConstraintLayout) {
                    removePictureView(view);
                } else if (view instanceof EditText) {
                    String p2str = v.getText().toString();
                    EditText edt = (EditText) view;
                    String p1str = edt.getText().toString();
                    // The transition is turned off so the emptied field disappears at once instead
                    // of fading, and it is turned back on for later picture changes.
                    container.setLayoutTransition(null);
                    container.removeView(v);
                    container.setLayoutTransition(layoutTransition);
                    edt.setText(p1str + p2str);
                    edt.requestFocus();
                    // The cursor is placed at the join point. For example, "ab" merged with "cd"
                    // gives "abcd" with the cursor at 2.
                    edt.setSelection(p1str.length(), p1str.length());
                    focusedEditText = edt;
                }
            }
        }
    }


    private void removePictureView(View view) {
        // A remove request made while an add or remove animation is still running is dropped, so
        // the user has to tap again.
        if (layoutTransition.isRunning()) {
            return;
        }
        container.removeView(view);
        // The tag is the picture title set in createPictureLayout. Removing that key frees a slot
        // under the three-picture limit and keeps the picture out of the serialized text.
        String picTitle = (String) view.getTag();
        pictureMap.remove(picTitle);
    }


    private EditText createEditText(String hint) {

        EditText textView = (EditText) inflater.inflate(R.layout.richtextedit_textview, null);

        textView.setTextColor(Color.parseColor(textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        textView.setOnKeyListener(keyListener);

        textView.setTag(tagCounter++);

        int padding = DocApplication.getApp().dp2px(paddingDp);
        textView.setPadding(0, padding, 0, padding);

        textView.setHint(hint);

        textView.setOnFocusChangeListener(focusListener);

        return textView;
    }


    /**
     * 图片上传之前确保标题和图片都不为空
     *
     * @param imagePath
     * @param imageTitle
     */
    public void addPicture(String imageTitle, String imagePath, Bitmap bitmap) {

        if (pictureMap != null) {
            Set<String> keies = pictureMap.keySet();
            // The limit is checked first. A fourth picture only shows a toast, even when the other
            // arguments are valid.
            if (keies != null && keies.size() >= 3) {
                ToastUtils.showShort(context, "最多添加3张图片");
                return;
            }
        }

        // A title, a path and a bitmap are all required. If any is missing, the method returns
        // silently and nothing is added.
        if (StringUtil.isNullorEmpty(imageTitle) || StringUtil.isNullorEmpty(imagePath) || bitmap == null) {
            return;
        }

        TitledImage titledImage = new TitledImage();
        titledImage.setTitle(imageTitle);
        // The subtitle holds the local file path. uploadPictures reads it back as the file to
        // upload.
        titledImage.setSubtitle(imagePath);
        titledImage.setImage(bitmap);

        // The title serves as the map key, the layout tag, the upload object name and the key for
        // the signed URL.
        pictureMap.put(imageTitle, titledImage);

        insertPicture(titledImage);
    }


    private void insertPicture(TitledImage titledImage) {
        String text = focusedEditText.getText().toString();
        int index = focusedEditText.getSelectionStart(); // 获取光标所在位置
        // Both halves are trimmed. For example, "ab cd" with the cursor at 3 leaves "ab" here and
        // "cd" for the new field.
        String p1Str = text.substring(0, index).trim();
        String p2Str = text.substring(index).trim();
        focusedEditText.setText(p1Str);
        int focusEditIndex = container.indexOfChild(focusedEditText);

        // The new text field is added at this index first. The picture is then added at the same
        // index, which pushes the text down, so the order becomes first half, picture, second
        // half.
        int toSetIndex = focusEditIndex + 1;
        insertText(toSetIndex, p2Str);
        createPictureLayout(toSetIndex, titledImage);

        // Focus returns to the end of the first half, so the next insertion splits from there.
        focusedEditText.requestFocus();
        focusedEditText.setSelection(p1Str.length(), p1Str.length());
    }

    private void createPictureLayout(int index, TitledImage titledImage) {
        ConstraintLayout imageLayout = (ConstraintLayout) inflater.inflate(R.layout.artical_picture_layout, null);
        imageLayout.setTag(titledImage.getTitle());
        ImageView closeBt = (ImageView) imageLayout.findViewById(R.id.close);
        closeBt.setTag(titledImage.getTitle());
        closeBt.setOnClickListener(clickListener);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.picture);
        Bitmap bitmap = titledImage.getImage();
        imageView.setImageBitmap(bitmap);

        // adjust imageView height
        int screenWidth = getWidth();
        // The height keeps the bitmap's aspect ratio at the view's width. For example, width 1080
        // and an 800x600 bitmap give 1080*600/800 = 810.
        int imageHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();

        ConstraintLayout.LayoutParams imageParam = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, imageHeight);
        imageView.setLayoutParams(imageParam);

        container.addView(imageLayout, index);
    }


    private void insertText(int index, String editStr) {
        EditText editText = createEditText("");
        editText.setText(editStr);

        container.setLayoutTransition(null);
        // The transition is off only while this field is added. The picture added right after it
        // still animates.
        container.addView(editText, index);
        container.setLayoutTransition(layoutTransition);
    }


    public String getArticalTextContent() {
        // The uploads run on another thread; the URLs below are signed once they have finished.
        uploadPictures();

        int num = container.getChildCount();

        StringBuilder articalStr = new StringBuilder();
        // img tag key -> signed url -> value
        for (int index = 0; index < num; index++) {
            View itemView = container.getChildAt(index);
            if (itemView instanceof EditText) {
                EditText item = (EditText) itemView;
                articalStr.append(item.getText().toString());
            } else if (itemView instanceof ConstraintLayout) {
                // Picture layouts carry their title string as tag, which links them back to
                // pictureMap.
                String pictureKey = (String) itemView.getTag();

                //filter the wrong layout
                if (StringUtil.isNullorEmpty(pictureKey) || !pictureMap.containsKey(pictureKey)) {
                    continue;
                }
                // The URL is signed for the title as the object key in the same bucket that
                // uploadPictures writes to.
                String signedUrl = DocApplication.getApp().getOssInstance().presignPublicObjectURL("app-community-img-res", pictureKey);
                articalStr.append("[pic]");
                articalStr.append(signedUrl);
                articalStr.append("[/pic]");
            }

        }

        //空格回车符处理
        String result = articalStr.toString()
                .replaceAll(" ", "[space]")
                .replaceAll("\n", "[enter]");

        // For example, "a b\nc" becomes "a[space]b[enter]c". The same replacement is applied to
        // the inserted URLs.
        return result;
    }


    /**
     * 上传图片
     */
    private void uploadPictures() {
        //上传的图片信息
        final Map<String, TitledImage> pictures = new HashMap<>(pictureMap);
        // The iterator walks a copy of the map, so the worker thread never touches pictureMap
        // itself.
        final Iterator<String> keyIterator = pictures.keySet().iterator();

        // putObject is a blocking call, so the uploads run one after another on this separate
        // thread rather than the UI thread, which waits for them to finish.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    String fileLocalPath = pictures.get(key).getSubtitle();
                    // An entry with an empty title or path is skipped and not uploaded.
                    if (!StringUtil.isNullorEmpty(key) && !StringUtil.isNullorEmpty(fileLocalPath)) {
                        uploadToOss("app-community-img-res", key, fileLocalPath);
                    }
                }
            }
        });
        thread.start();
        try {
            // join blocks the caller until every upload has been tried. If the caller is
            // interrupted, the flag is restored and the method returns, possibly before the
            // uploads end.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void uploadToOss(String bucketName, String fileName, String fileLocalPath) {

        Log.d("ContentValues", "fileLocalPath : " + fileLocalPath);
        Log.d("ContentValues", "fileName : " + fileName);

        PutObjectRequest put = new PutObjectRequest(bucketName, fileName, fileLocalPath);
        try {
            // A failed upload is only logged and not rethrown. getArticalTextContent still signs a
            // URL for that key.
            PutObjectResult putResult = DocApplication.getApp().getOssInstance().putObject(put);

            Log.d("PutObject", "UploadSuccess");

            Log.d("ETag", putResult.getETag());
            Log.d("RequestId", putResult.getRequestId());

        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }

    }


    /**
     * Only text fields count, with spaces and newlines removed. For example, "ab c\n" gives 3, and
     * pictures add nothing.
     */
    public int getTextLength() {
        int num = container.getChildCount();
        StringBuilder articalStr = new StringBuilder();
        for (int index = 0; index < num; index++) {
            View itemView = container.getChildAt(index);
            if (itemView instanceof EditText) {
                EditText item = (EditText) itemView;
                articalStr.append(item.getText().toString());
            }

        }

        //空格回车符处理
        String result = articalStr.toString()
                .replaceAll(" ", "")
                .replaceAll("\n", "");

        return result.length();
    }


}
