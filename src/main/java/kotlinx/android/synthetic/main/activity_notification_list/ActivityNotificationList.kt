// The views of activity_notification_list, as the synthetic import names them.
package kotlinx.android.synthetic.main.activity_notification_list

import android.app.Activity
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zalroro.contractors.R

/**
 * Each read looks the view up again with findViewById, so nothing is cached and the activity's
 * content must already be set.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.rv_notification_list: RecyclerView get() = findViewById(R.id.rv_notification_list)
/**
 * The id is the same as the fragments' empty-list layout, but this one is looked up in the
 * activity's own views.
 */
val Activity.rr_no_data_found: RelativeLayout get() = findViewById(R.id.rr_no_data_found)
