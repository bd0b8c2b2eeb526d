/*
 * A static list holds every activity passed to addActivity until exitClient finishes each one in
 * the order added and empties the list.
 */
package com.custom.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下预约流程的界面，完成后一起关闭。
 */
public class CloseActivityClass {
	private static List<Activity> activityList = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static void exitClient(Context context) {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
