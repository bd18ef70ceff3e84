package com.belderix.android.mvp.latesttask.view;

// State of the user's next points task (get_latest_task.php), shown as the task icon.
public interface LatestTaskView {
    // task state "-1".."3"
    void updateTaskIcon(String taskStatus);

    // the server had no task: its status code
    void onNoData(String code);
}
