/*
 * Tracks open activities in one static Stack behind a singleton. addActivity pushes each activity,
 * so the most recent one is on top. The finish methods take activities off the stack and call
 * finish on them. appExit finishes all of them and then ends the process. The stack is created
 * lazily, so every method checks it for null first.
 */
package com.velnorio.rinnai.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class AppManager {

    private static AppManager manager = new AppManager();
    private static Stack<Activity> stack;

    public static AppManager getInstance() {
        return manager;
    }

    /**
     * 添加Activity到堆栈
     **/
    public void addActivity(Activity activity) {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        stack.add(activity);
    }

    /**
     * 獲取當前Activity（堆棧中最後一個壓入的）
     **/
    public Activity currentActivity() {
        Activity activity = null;
        // Returns null when nothing has been added or the stack is empty, and finishActivity then
        // ignores that null.
        if (stack != null && !stack.isEmpty()) {
            activity = stack.peek();
        }
        return activity;
    }

    /**
     * 結束當前Activity（堆棧中最後一個壓入的）
     **/
    public void finishTopActivity() {
        Activity activity = currentActivity();
        finishActivity(activity);
    }

    /**
     * 結束指定的Activity
     **/
    public void finishActivity(Activity activity) {
        if (stack != null && activity != null) {
            // Stack.remove drops only the first match, so an activity added twice keeps one entry.
            stack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 結束指定類名的Activity
     **/
    public void finishActivity(Class<?> cls) {
        if (stack != null) {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity : new ArrayList<Activity>(stack)) {
                // Matches by exact class name, so subclasses of cls are not finished.
                if (activity.getClass().getName().equals(cls.getName())) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * 結束所有Activity
     **/
    public void finishAllActivity() {
        if (stack != null) {
            for (int i = 0, size = stack.size(); i < size; i++) {
                if (stack.get(i) != null) {
                    stack.get(i).finish();
                }
            }
            // The stack is cleared only after the loop, so the indexes stay valid while each
            // activity is finished.
            stack.clear();
        }
    }

    /**
     * 結束除了當前以外的Activity
     */
    public void finishSomeActivity() {
        if (stack != null) {
            for (int i = 0, size = stack.size(); i < size; i++) {
                if (stack.get(i) != null) {
                    // The top entry is found by comparing references and is left running.
                    if (currentActivity() == stack.get(i)) continue;
                    stack.get(i).finish();
                }
            }
            // The finished ones leave the stack; only the current one stays.
            stack.retainAll(Collections.singletonList(currentActivity()));
        }
    }

    /**
     * 退出應用程序
     **/
    public void appExit(Context context) {
        try {
            finishAllActivity();
            // Ends the process after the activities are finished; any exception thrown along the
            // way is swallowed.
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 獲取Activity數量
     */
    public int getActivityCount() {
        return stack == null ? 0 : stack.size();
    }

}
