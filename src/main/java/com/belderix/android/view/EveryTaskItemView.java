/*
 * A RelativeLayout row for one task that inflates its own layout and exposes setters for the task
 * name, description, score and done state. It caches four child views at construction and, unlike
 * the clickable variant, has no arrow to hide or show.
 */
package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;

public class EveryTaskItemView extends RelativeLayout {
    private TextView taskName;
    private TextView score;
    private TextView taskDes;
    private CheckBox checkBox;

    public EveryTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EveryTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        // With this as the root, the inflated children are attached to this layout and the
        // returned view is this layout, so findViewById searches the new children.
        View view = View.inflate(context, R.layout.view_every_task_item,this);
        taskName = (TextView)view.findViewById(R.id.tv_task_name);
        score = (TextView)view.findViewById(R.id.tv_task_score);
        taskDes = (TextView)view.findViewById(R.id.tv_task_des);
        checkBox = (CheckBox)view.findViewById(R.id.cb_task);
    }

    /**
     * The label text and the check mark are set together, so the checkbox text always matches its
     * checked state.
     */
    public void setChecked(boolean e){
        if(e){
            checkBox.setText("已完成");
            checkBox.setChecked(true);
        }
        else{
            checkBox.setText("未完成");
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
