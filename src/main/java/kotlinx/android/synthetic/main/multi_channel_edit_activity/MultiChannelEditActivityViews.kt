/*
 * Each extension property looks its view up again on every access, with no caching. The !! throws
 * a NullPointerException when the activity's content has no view with that id, for example before
 * setContentView.
 */
package kotlinx.android.synthetic.main.multi_channel_edit_activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.videogo.widget.TitleBar

// The views of layout multi_channel_edit_activity, looked up by id on the activity showing it.

val Activity.title_bar: TitleBar
    get() = findViewById<TitleBar>(R.id.title_bar)!!

val Activity.channel_rv: RecyclerView
    get() = findViewById<RecyclerView>(R.id.channel_rv)!!

val Activity.hint_tv: TextView
    get() = findViewById<TextView>(R.id.hint_tv)!!
