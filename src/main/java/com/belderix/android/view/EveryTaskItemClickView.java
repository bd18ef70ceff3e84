/*
 * A RelativeLayout row for one task that inflates its own layout and exposes setters for the task
 * name, description, score and done state. Construction inflates the layout once and caches five
 * child views, so every setter works from then on. setChecked also drives the enter arrow, which
 * is shown only while the task is unfinished.
 */
package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;

public class EveryTaskItemClickView extends RelativeLayout {
    private TextView taskName;
    private TextView score;
    private TextView taskDes;
    private CheckBox checkBox;
    private ImageView enterIcon;

    /**
     * No single-argument constructor is declared, so creating this view in code also needs an
     * AttributeSet argument.
     */
    public EveryTaskItemClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EveryTaskItemClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        // Passing this as the root attaches the inflated children directly to this layout, and the
        // returned view is this layout itself, so the lookups below search its new children.
        View view = View.inflate(context, R.layout.view_every_task_click_item,this);
        taskName = (TextView)view.findViewById(R.id.tv_task_name);
        score = (TextView)view.findViewById(R.id.tv_task_score);
        taskDes = (TextView)view.findViewById(R.id.tv_task_des);
        checkBox = (CheckBox)view.findViewById(R.id.cb_task);
        enterIcon = (ImageView)view.findViewById(R.id.iv_enter);
    }

    /**
     * Keeps the checkbox label, its check mark and the arrow in step. True shows the done label
     * and hides the arrow with GONE so it frees its space; false shows the unfinished label and
     * brings the arrow back.
     */
    public void setChecked(boolean e){
        if(e){
            checkBox.setText("已完成");
            enterIcon.setVisibility(GONE);
            checkBox.setChecked(true);
        }
        else{
            checkBox.setText("未完成");
            enterIcon.setVisibility(VISIBLE);
            checkBox.setChecked(false);
        }
    }

    public void setTaskName(String knowledgeString){
        taskName.setText(knowledgeString);
    }

    public void setTaskDes(String knowledgeDesString){
        taskDes.setText(knowledgeDesString);
    }

    public void setScore(String score_string){
        score.setText(score_string);
    }
}
