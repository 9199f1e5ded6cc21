/*
 * Reacts to a job application result by closing the progress dialog, showing the server message in
 * a snackbar, then leaving the screen after a delay.
 */
package com.zalroro.contractors.view.activity;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.zalroro.contractors.model.job.ApplyJobResponse;
import com.zalroro.contractors.utils.UtilsKt;

class ApplyJobResponseObserver
  implements Observer<ApplyJobResponse>
{
  final JobDetailActivity activity;

  ApplyJobResponseObserver(JobDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onChanged(ApplyJobResponse response)
  {
    this.activity.dialog.dismiss();
    UtilsKt.showSnackbar(this.activity.findViewById(android.R.id.content), response.getMessage());
    // The 2000 ms delay gives the snackbar time to be read before the back press.
    new Handler().postDelayed(new ApplyJobBackPressRunnable(this), 2000L);
  }
}
