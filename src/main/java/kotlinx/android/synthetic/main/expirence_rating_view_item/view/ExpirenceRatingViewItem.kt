// The views of expirence_rating_view_item, as the synthetic import names them.
package kotlinx.android.synthetic.main.expirence_rating_view_item.view

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.zalroro.contractors.R

/**
 * Each read searches the receiving view again with findViewById; nothing is stored between reads,
 * so a holder that reads often repeats the search.
 */
val View.tv_date_rating: TextView get() = findViewById(R.id.tv_date_rating)
val View.ratingBar1: RatingBar get() = findViewById(R.id.ratingBar1)
/**
 * These look up ids within the view they are called on, not across the whole screen.
 */
val View.tv_rating: TextView get() = findViewById(R.id.tv_rating)
val View.tv_ladder_assist_info: TextView get() = findViewById(R.id.tv_ladder_assist_info)
val View.tv_rating_company: TextView get() = findViewById(R.id.tv_rating_company)
val View.tv_feedback: TextView get() = findViewById(R.id.tv_feedback)
