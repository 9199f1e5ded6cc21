/*
 * Handles the accept button by checking account pre-validation first and then the agreement. The
 * first failing check shows its dialog and stops; only when both pass does the accepting dialog
 * open.
 */
package com.zalroro.contractors.view.activity;

import android.view.View;

class JobDetailAcceptClickListener
  implements View.OnClickListener
{
  final JobDetailActivity activity;

  JobDetailAcceptClickListener(JobDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (!this.activity.isAccountPreValid)
    {
      this.activity.showPaymentPendingDialog(this.activity);
      return;
    }
    if (!this.activity.isAgreementAccepted)
    {
      this.activity.showAcceptAgreementDialog(this.activity);
      return;
    }
    this.activity.showJobAcceptingDialog(this.activity);
  }
}
