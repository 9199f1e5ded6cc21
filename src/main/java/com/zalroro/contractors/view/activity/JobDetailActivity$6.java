package com.zalroro.contractors.view.activity;

import android.view.View;

class JobDetailActivity$6
  implements View.OnClickListener
{
  final JobDetailActivity activity;

  JobDetailActivity$6(JobDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // The back button click behaves like a system back press.
    this.activity.onBackPressed();
  }
}
