package com.zalroro.contractors.view.activity;

import android.view.View;

import com.zalroro.contractors.R;

class JobSummaryToggleClickListener
  implements View.OnClickListener
{
  final JobDetailActivity activity;

  JobSummaryToggleClickListener(JobDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Both sections collapse only when both are not gone, and an INVISIBLE one counts as shown.
    if ((this.activity.ll_property_type.getVisibility() != View.GONE) && (this.activity.ll_requirement_type.getVisibility() != View.GONE))
    {
      this.activity.ll_property_type.setVisibility(View.GONE);
      this.activity.ll_requirement_type.setVisibility(View.GONE);
      this.activity.iv_arrow_job.setImageResource(R.drawable.down_arrow);
      return;
    }
    // Any mixed state expands both sections and flips the arrow up.
    this.activity.ll_property_type.setVisibility(View.VISIBLE);
    this.activity.ll_requirement_type.setVisibility(View.VISIBLE);
    this.activity.iv_arrow_job.setImageResource(R.drawable.up_arrow);
  }
}
