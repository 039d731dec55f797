/*
 * Shows an updated-policy notice whose title, summary and policy URL come in as intent extras, and
 * keeps the user on it until they agree. onCreate builds the summary with a clickable "read more"
 * span that opens the URL in CommonWebActivity, and wires the agree button. Agreeing shows a
 * loading state, calls IPolicyBiz.agreePolicy on the io scheduler and hands the result, on the
 * main thread, to AgreeSubscriber, which closes the screen on success or failure.
 */
package com.hikvision.hikconnect.policy

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.discovery.CommonWebActivity
import com.videogo.app.BaseActivity
import com.videogo.app.BaseContract
import com.videogo.pre.biz.BizFactory
import com.videogo.pre.biz.user.IPolicyBiz
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.Subscriber

class PolicyUpdateActivity : BaseActivity<BaseContract.Presenter>() {

    private var title: String? = null
    private var summary: String? = null
    /**
     * Internal so PolicyLinkSpan can read it on click; the span's !! requires the KEY_CONTENT
     * extra to be present.
     */
    internal var url: String? = null

    private val policyBiz = BizFactory.create(IPolicyBiz::class.java)!!

    class PolicyLinkSpan(private val activity: PolicyUpdateActivity) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = activity.resources.getColor(R.color.c14)
            ds.isUnderlineText = true
        }

        override fun onClick(widget: View) {
            openWebPage(activity, activity.url!!)
        }

    }

    class AgreeClickListener(private val activity: PolicyUpdateActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            agreePolicy(activity)
        }
    }

    /**
     * Success and error end the same way: loading is hidden and the screen closes, so a failed
     * agree call never traps the user here.
     */
    class AgreeSubscriber(private val activity: PolicyUpdateActivity) : Subscriber<Any>() {

        override fun onNext(t: Any?) {
            activity.hideLoading()
            activity.finish()
        }

        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            activity.hideLoading()
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.policy_update_activity)

        title = intent.getStringExtra(KEY_TITLE)
        summary = intent.getStringExtra(KEY_SUMMARY)
        url = intent.getStringExtra(KEY_CONTENT)

        val titleTv = findViewById<TextView>(R.id.title_tv)!!
        titleTv.text = title

        val readMore = getString(R.string.read_more)
        // E.g. summary "Policy updated" and read more "Read more" give "Policy updated Read more";
        // indexOf returns 15 and the span covers 15 until 24.
        val text = "$summary $readMore"
        val ss = SpannableString(text)

        // Only the trailing "read more" part opens the policy page
        val index = text.indexOf(readMore)
        if (index > 0) {
            ss.setSpan(PolicyLinkSpan(this),
                    index, index + readMore.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val messageTv = findViewById<TextView>(R.id.message_tv)
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the tint shown while a span is pressed.
        messageTv!!.movementMethod = LinkMovementMethod.getInstance()
        messageTv.text = ss
        messageTv.setHighlightColor(resources.getColor(android.R.color.transparent))

        val agreeBtn = findViewById<Button>(R.id.agree_btn)
        agreeBtn!!.setOnClickListener(AgreeClickListener(this))
    }

    /**
     * Left empty so the back key cannot dismiss the notice; only AgreeSubscriber finishes the
     * activity.
     */
    override fun onBackPressed() {
        // DO NOTHING
    }

    companion object {

        @JvmField
        var KEY_TITLE = "key_title"
        @JvmField
        var KEY_SUMMARY = "key_summary"
        @JvmField
        var KEY_CONTENT = "key_content"

        private fun agreePolicy(activity: PolicyUpdateActivity) {
            activity.showLoading()

            // The request runs on the io scheduler, and the subscriber runs on the main thread,
            // where hiding loading and finishing are allowed.
            val agreeObservable = activity.policyBiz.agreePolicy()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            agreeObservable.subscribe(AgreeSubscriber(activity))
        }

        private fun openWebPage(activity: PolicyUpdateActivity, url: String) {
            // CommonWebActivity is started on top of this screen without finishing it, so
            // returning from the page lands back on the notice.
            val intent = Intent(activity, CommonWebActivity::class.java)
            intent.putExtra("com.videogo.EXTRA_URL", url)
            intent.putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", true)
            activity.startActivity(intent)
        }

    }
}
