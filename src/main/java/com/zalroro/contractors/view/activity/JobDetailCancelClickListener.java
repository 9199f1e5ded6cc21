/*
 * Click handler that closes the job detail screen on cancel through the activity's back press
 * handling.
 */
package com.zalroro.contractors.view.activity;

import android.view.View;

class JobDetailCancelClickListener
  implements View.OnClickListener
{
  final JobDetailActivity activity;

  JobDetailCancelClickListener(JobDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
