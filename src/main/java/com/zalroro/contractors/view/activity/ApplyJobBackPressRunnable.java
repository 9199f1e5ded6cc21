/*
 * Deferred task that closes the job detail screen by running its activity's back press through the
 * observer.
 */
package com.zalroro.contractors.view.activity;

class ApplyJobBackPressRunnable
  implements Runnable
{
  final ApplyJobResponseObserver applyObserver;

  ApplyJobBackPressRunnable(ApplyJobResponseObserver applyObserver)
  {
    this.applyObserver = applyObserver;
  }

  @Override
  public void run()
  {
    this.applyObserver.activity.onBackPressed();
  }
}
