/*
 * Click handler that sends the job detail back button through the activity's normal back press
 * handling.
 */
package com.zalroro.contractors.view.activity;

import android.view.View;

class JobDetailBackClickListener
  implements View.OnClickListener
{
  final JobDetailActivity activity;

  JobDetailBackClickListener(JobDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
