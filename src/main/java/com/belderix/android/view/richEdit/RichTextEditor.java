/*
 * An editor view that holds a vertical run of text fields and image blocks. Each image block is a
 * RelativeLayout with a DataImageView inside. attachIds keeps one attachment id per image, in the
 * same top-to-bottom order as the image blocks in the container. Inserting an image splits the
 * focused field at the cursor, places the image after the first half and puts the id at that
 * image's position. Removing an image takes its id out at the same position. getContentItems,
 * getRichData and getRichEditData each walk the children in order to build their output.
 */
package com.belderix.android.view.richEdit;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belderix.android.R;
import com.belderix.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RichTextEditor extends InterceptLinearLayout {

	private LayoutTransition layoutTransition;
	private LinearLayout container;
	private final int imageBottomDp = 10;
	private LayoutInflater inflater;
	private OnKeyListener keyListener;
	private OnClickListener clickListener;
	private OnFocusChangeListener focusListener;
	private EditText focusedEditText ;
	private Context context ;
	private UriPathResolver fileUtils ;
	private int tagCounter = 1;
	private int paddingPx = 0;
	private int disappearingIndex = 0 ;
	/**
	 * The ids are in the same order as the RelativeLayout children. Both removeAttachAt and
	 * addAttachId find an id's position by counting those children.
	 */
	private List<String> attachIds ;
	private LayoutClickListener layoutClickListener ;

	public interface LayoutClickListener{
		void onLayoutClick();
	}

	public void setLayoutClickListener(LayoutClickListener layoutClickListener){
		this.layoutClickListener = layoutClickListener ;
	}


	public RichTextEditor(Context context) {
		this(context, null);
	}

	public RichTextEditor(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context ;
		initViews();
	}

	@Override
	public void setIntercept(boolean intercept) {
		super.setIntercept(intercept);
	}

	private void initViews() {  //初始化
		attachIds = new ArrayList<>() ;
		fileUtils = new UriPathResolver(context);
		inflater = LayoutInflater.from(context);
		container = this ;
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.WHITE);
		setupLayoutTransition();
		keyListener = new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					EditText edit = (EditText) v ;
					handleBackspace(edit);
				}
				return false;
			}
		};
		clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RelativeLayout parentView = (RelativeLayout) v.getParent();
				removeImage(parentView);
			}
		};
		focusListener = new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					focusedEditText = (EditText)v ;
				}
			}
		};
		
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// This is a rounded pixel count. For example, 10 dp at density 3.0 gives 30 px.
		int pd = dp2px(imageBottomDp);
		paddingPx = pd ;
		pd = dp2px(10) ;

		EditText editText1 = createEditText("我相信你不只是标题党哟", pd);
		container.addView(editText1, params);
		focusedEditText = editText1 ;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			LogUtils.e("down====");
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The layout click callback fires on every ACTION_UP that passes through, even one that
		// lands on a child. Whether to intercept is still decided by the parent class's flag.
		if(ev.getAction() == MotionEvent.ACTION_UP){
			if(layoutClickListener!=null){
				layoutClickListener.onLayoutClick();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void handleBackspace(EditText v) {
		// Backspace at position 0 either removes the image above the field or merges this field
		// into the text field above. The first child gets null from getChildAt(-1) and is left as
		// is.
		if (v.getSelectionStart() == 0) {
			int index = container.indexOfChild(v);
			View view = container.getChildAt(index - 1);
			
			if (view != null) {
				if (view instanceof RelativeLayout) { //如果是图片
					removeImage(view);
				} else if (view instanceof EditText) {
					String p2str = v.getText().toString();
					EditText edt = (EditText) view;
					String p1str = edt.getText().toString();
					
					// The transition is off so the emptied field disappears without animation.
					// Focus then moves to the join point of the merged text.
					container.setLayoutTransition(null);
					container.removeView(v);
					container.setLayoutTransition(layoutTransition);
					edt.setText(p1str + p2str);
					edt.requestFocus();
					edt.setSelection(p1str.length(), p1str.length());
					focusedEditText = edt ;
				}
			}
		}
	}

	//删除图片
	private void removeImage(View view) {
		// A request made during the 300 ms transition is ignored. Because it returns before
		// removeAttachAt, the id list and the views stay matched.
		if (layoutTransition.isRunning()) {
			return;
		}
		//先记录下这个图片的位置
		disappearingIndex = container.indexOfChild(view);
		Log.e("disappearingImageIndex", disappearingIndex+"");

		// The id must be removed before the view, because removeAttachAt counts images that are
		// still in the container.
		removeAttachAt(disappearingIndex);

		container.removeView(view);
	}

	private void removeAttachAt(int imgIndex){
		int index = 0 ;
		// The count includes the image being removed, so index - 1 is its position. For example,
		// with children [text, img, text, img, text], removing child 3 counts 2 and removes
		// attachIds[1].
		for(int i=0;i<=imgIndex;i++){ //统计图片数量
			if(container.getChildAt(i) instanceof RelativeLayout){
				index++ ;
			}
		}
		attachIds.remove(index-1);
		Log.e("attachIdLists",attachIds.toString());
	}

	//获取插入图片的附件id列表
	public List<String> getAttachIdLists(){
		return attachIds ;
	}

	/**
	 * The ids are joined with commas. For example, ["a","b"] gives "a,b", and an empty list gives
	 * "".
	 */
	public String getAttachIds(){
		String ids = "" ;
		for(int i=0;i<attachIds.size();i++){
			if(i == attachIds.size()-1){
				ids += attachIds.get(i);
			}else{
				ids += attachIds.get(i) + "," ;
			}
		}
		LogUtils.e("==========ids="+ids);
		return ids;
	}

	private EditText createEditText(String hint, int paddingTop) {
		EditText editText = (EditText) inflater.inflate(R.layout.richtextedit_textview, null);
		editText.setOnKeyListener(keyListener);
		// Text fields and image blocks take tags from the same counter, so every tag is a distinct
		// integer.
		editText.setTag(tagCounter++);
		editText.setHint(hint);
		editText.setOnFocusChangeListener(focusListener);
		return editText;
	}


	private RelativeLayout createImageLayout() {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.richtextedit_imageview, null);
		layout.setTag(tagCounter++);
		View closeView = layout.findViewById(R.id.image_close);
		// The close button gets the same tag as its block. clickListener removes the block through
		// the button's parent.
		closeView.setTag(layout.getTag());
		closeView.setOnClickListener(clickListener);
		return layout;
	}


	public void insertImage(final Bitmap bitmap, final String path, String attachId) {//对插入的图片进行处理
		String lastEditStr = focusedEditText.getText().toString();
		int cursorIndex = focusedEditText.getSelectionStart();
		// For example, "ab cd" with the cursor at 3 keeps "ab" in the focused field, and "cd" goes
		// to a new field at index + 1.
		String p1ST = lastEditStr.substring(0,cursorIndex).trim();
		int index = container.indexOfChild(focusedEditText);

		focusedEditText.setText(p1ST);
		String p2ST = lastEditStr.substring(cursorIndex).trim();

		insertText(index+1, p2ST); //添加后面的text
		Log.i("RichTextEdit",""+(index+1));
		addImageView(index + 1, bitmap, path);//插入图片
		// This runs before the delayed image add, so the image is not yet counted. Its id goes
		// after the ids of the images above it.
		addAttachId(index+1,attachId);
		focusedEditText.requestFocus();
		focusedEditText.setSelection(p1ST.length(), p1ST.length());
	}

	private void addAttachId(int index,String attachId){
		int imgIndex = 0 ;
		for(int i=0;i<index;i++){ //统计图片数量
			if(container.getChildAt(i) instanceof RelativeLayout){
				imgIndex++ ;
			}
		}
		// When the image goes between existing images, the id is inserted in the middle of the
		// list, not appended.
		attachIds.add(imgIndex,attachId);
		Log.e("attachIdLists", attachIds.toString());
	}
	
	private void insertText(int index, String text) { //在图片后面添加text
		EditText editText = createEditText("", getResources().getDimensionPixelSize(R.dimen.richtextedit_padding_top));
		editText.setText(text);

		container.setLayoutTransition(null);  //现将动画赋空的方式，将图片和text加入进去
		container.addView(editText, index);
		container.setLayoutTransition(layoutTransition);  //再重新将动画加进去
	}
	
	private void addImageView(final int index, final Bitmap bitmap, final String path) {
		final RelativeLayout layout = createImageLayout();
		DataImageView imageView = (DataImageView) layout.findViewById(R.id.edit_imageView);
		imageView.setImageBitmap(bitmap);
		imageView.setBitmap(bitmap);
		imageView.setAbsolutePath(path);
		//调整imageView的高度
		int imgWidth = getWidth();
		int bmWidth = bitmap.getWidth();
		int bmHeight = bitmap.getHeight();
		// The height keeps the bitmap's aspect ratio at the view's width. For example, width 1080
		// and a 400x300 bitmap give 810.
		int imgHeight = imgWidth*bmHeight/bmWidth;
		ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
		imageView.setLayoutParams(lp);

		// The image block is added 200 ms later at the same index as the new text field, which
		// pushes that field below it.
		container.postDelayed(new Runnable() {
			@Override
			public void run() {
				container.addView(layout,index);
			}
		},200);
	}


	
	private void setupLayoutTransition(){
		layoutTransition = new LayoutTransition();
		container.setLayoutTransition(layoutTransition);
		layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
			
			@Override
			public void startTransition(LayoutTransition transition, ViewGroup parent, View view, int transitionType) {
				
			}
			
			@Override
			public void endTransition(LayoutTransition transition, ViewGroup parent, View view, int transitionType) {
				transition.isRunning();
			}
		});
		layoutTransition.setDuration(300);
	}
	
	/**
	 * dp和pixel转换
	 * @param dipValue dp值
	 * @return 像素值
	 */
	public int dp2px(float dipValue) {
	    final float scale = getContext().getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
	    // 2.75 is 27.5 + 0.5, which gives 28.
	    return (int) (dipValue * scale + 0.5f);
	}
	
	
	/**
	 * 获取富文本的内容
	 * @return    
	 */
	public List<EditorItem> getContentItems() {
		List<EditorItem> editorItems = new ArrayList<EditorItem>();
		int childCount = container.getChildCount();
		for (int index = 0; index < childCount; index++) {
			View itemView = container.getChildAt(index);
			 // Each child gives one item. A text field fills only text, an image block fills path
			 // and bitmap, and any other child gives an item with every field null.
			 EditorItem item = new EditorItem();
			if (itemView instanceof EditText) {
				EditText editText = (EditText) itemView;
				item.text = editText.getText().toString();
			} else if (itemView instanceof RelativeLayout) {
				RelativeLayout layoutView = (RelativeLayout) itemView;
				DataImageView imageView = (DataImageView) layoutView.findViewById(R.id.edit_imageView);
				item.path = imageView.getAbsolutePath();
				item.bitmap = imageView.getBitmap();
			}
			editorItems.add(item);
		}
		return editorItems;
	}


	/**
	 * 富文本内容数据
	 * @return
     */
	public String getRichData(){
		String textData = "" ;
		List<String> ids = getAttachIdLists();
		List<EditorItem> items = getContentItems();
		int attachIndex = 0 ;
		for(int i=0;i<items.size();i++){
			EditorItem item = items.get(i);
			// Text items always have non-null text, so only image items reach the bitmap branch.
			// Each image takes the next id in order, which depends on attachIds matching the image
			// order.
			if(item.text != null){
				textData += item.text ;
			}else if(item.bitmap != null){
				// Each image becomes a newline, an [attach] marker around its id, and another
				// newline.
				textData += "\n[attach]"+ids.get(attachIndex++)+"[/attach]\n";
			}
		}
		LogUtils.e("========data="+textData);
		return textData ;
	}
	
	
	/**
	 * 获取编辑数据
	 * @return
	 */
	public HashMap<String, Object> getRichEditData(){

		HashMap<String,Object> datas = new HashMap<String, Object>();

		StringBuilder text = new StringBuilder();
		List<String> imgUrls = new ArrayList<String>();

		int childCount = container.getChildCount();
		for (int index = 0; index < childCount; index++) {
			View itemView = container.getChildAt(index);
			if (itemView instanceof EditText) {
				EditText editText = (EditText) itemView;
				text.append(editText.getText().toString());
			} else if (itemView instanceof RelativeLayout) {
				RelativeLayout layoutView = (RelativeLayout) itemView;
				DataImageView imageView = (DataImageView) layoutView.findViewById(R.id.edit_imageView);
				imgUrls.add(imageView.getAbsolutePath());

				// Each image leaves a single character with code 26 in the text. imgUrls lists the
				// paths in the same order as these characters.
				text.append((char)26);

			}
		}
		
		datas.put("text", text);
		datas.put("imgUrls", imgUrls);
		
		return datas;
	}

	
	public class EditorItem{
		String text ;
		String path ;
		Bitmap bitmap ;
	}
	
}
