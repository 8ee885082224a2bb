/*
 * Keeps one process-wide, insertion-ordered list of activities behind a lazily created singleton.
 * Screens register and unregister through it, and finishAll closes the older ones. Every list
 * access goes through synchronized methods of that one instance.
 */
package com.lanritor.xdsc.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityManager {
    private final static String TAG = "a";
    private static ActivityManager instance;
    private List<Activity> activities = new LinkedList<>();

    private ActivityManager() {

    }

    public static ActivityManager getInstance() {
        if (instance == null){
            synchronized (ActivityManager.class){
                if (instance == null){
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity){
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity){
        if (activities.contains(activity)){
            activities.remove(activity);
        }
    }

    // Finishes every tracked activity except the most recently added one.
    public synchronized void finishAll(){
        // Counting down keeps the lower indexes valid while items are removed. With three
        // activities, indexes 1 and then 0 are finished, and index 2 stays. With one or no
        // activity the loop never runs.
        for (int i = activities.size() -2; i > -1; i--) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
        }
    }




}
