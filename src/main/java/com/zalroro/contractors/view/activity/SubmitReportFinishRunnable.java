package com.zalroro.contractors.view.activity;

import android.util.Log;

/**
 * Posted two seconds after the report is submitted: opens Hover while its capture is still needed, else closes
 * the screen.
 */
class SubmitReportFinishRunnable
  implements Runnable
{
  final SubmitReportActivity activity;

  SubmitReportFinishRunnable(SubmitReportActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Log.d("SubmitReportActivity", "run: " + this.activity.hoverStatusId);
    // When no hover is needed, the screen closes straight away.
    if (this.activity.isHoverNeeded)
    {
      // reopen hover while its status is missing or still pending
      if (this.activity.hoverStatusId != null)
      {
        // Matches are case-insensitive. "failed" also reopens hover. Only a non-empty status that
        // is none of the three listed closes the screen.
        if (!this.activity.hoverStatusId.isEmpty()
            && !this.activity.hoverStatusId.equalsIgnoreCase("processing")
            && !this.activity.hoverStatusId.equalsIgnoreCase("failed")
            && !this.activity.hoverStatusId.equalsIgnoreCase("Waiting")) {
          this.activity.finish();
        } else {
          this.activity.openHover();
        }
      }
      else
      {
        this.activity.openHover();
      }
    }
    else
    {
      this.activity.finish();
    }
  }
}
