package com.zalroro.contractors.view.activity;

class JobDetailActivity$1$1
  implements Runnable
{
  final JobDetailActivity$1 applyObserver;

  JobDetailActivity$1$1(JobDetailActivity$1 applyObserver)
  {
    this.applyObserver = applyObserver;
  }

  @Override
  public void run()
  {
    // Leaves the screen once the snackbar delay has passed.
    this.applyObserver.activity.onBackPressed();
  }
}
