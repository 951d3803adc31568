/*
 * Uses the Play Core in-app update API to check whether a newer build of the app is available, and
 * if so shows a toast and starts an immediate update flow on the stored activity. The context
 * creates the update manager and shows the toast, while the activity hosts the flow. The check
 * runs asynchronously: updateChecker only registers a success listener, and that listener later
 * sets the shared flag isupdateavailable.
 */
package com.ixsavo.controlForLetv.ExtraS;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class MyUpdateChecker {
    private boolean isupdateavailable = false;
    private Context context;
    private Activity activity;
    /**
     * Request code passed to startUpdateFlowForResult, under which the activity receives the
     * update flow's result.
     */
    private static final int MY_REQUEST_CODE = 853;

    public MyUpdateChecker(Context context, Activity activity){
        this.context = context;
        this.activity = activity;

    }
    public boolean updateChecker(){
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);

// Returns a task that delivers the current update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

// Checks whether an update is available.
        appUpdateInfoTask.addOnSuccessListener(
                new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // Only UPDATE_AVAILABLE starts the flow; any other availability state just
                        // clears the flag.
                        if (appUpdateInfo.updateAvailability()
                                == UpdateAvailability.UPDATE_AVAILABLE) {
                            // Request the update.
                            isupdateavailable = true;
                            Toast.makeText(context, "New Update Available ", Toast.LENGTH_SHORT).show();


                            try {
                                // The immediate type shows a full-screen update that the user must
                                // complete before returning to the app.
                                appUpdateManager.startUpdateFlowForResult(
                                        // Pass the update info returned by 'getAppUpdateInfo()'.
                                        appUpdateInfo,
                                        // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                                        AppUpdateType.IMMEDIATE,
                                        // The current activity making the update request.
                                        activity,
                                        // Include a request code to later monitor this update request.
                                        MY_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                // If the flow cannot be launched, the error is only printed and
                                // the flag stays true.
                                e.printStackTrace();
                            }
                        }else{
                            // not update
                            isupdateavailable = false;
                        }
                    }
                });

        // Returns the flag as it stands now; the listener above runs only when the task succeeds,
        // which may be after this call has returned.
        return isupdateavailable;
    }


}
