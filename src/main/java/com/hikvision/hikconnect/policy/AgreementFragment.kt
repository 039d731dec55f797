/*
 * Shows the agreement page of a migration flow, with a title, a message and an agree button. In
 * the message, the service-terms and privacy phrases become underlined, clickable links. Both
 * links open ServiceTermActivity, and the privacy link also puts a false EXTRA_FLAG on the intent.
 * The agree button asks the hosting MigrationActivity's view pager to move one page forward. The
 * companion functions take the fragment explicitly so that both the spans and the button listener
 * can call them.
 */
package com.hikvision.hikconnect.policy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.localmgt.about.ServiceTermActivity
import com.videogo.app.BaseContract
import com.videogo.app.BaseFragment
import com.videogo.widget.CustomViewPager

class AgreementFragment : BaseFragment<BaseContract.Presenter>() {

    companion object {
        fun openServiceTerm(fragment: AgreementFragment) {
            fragment.startActivity(Intent(fragment.activity as? Context, ServiceTermActivity::class.java))
        }

        fun openServiceTermWithoutFlag(fragment: AgreementFragment) {
            val intent = Intent(fragment.activity as? Context, ServiceTermActivity::class.java)
            // This false extra is the only difference from openServiceTerm.
            intent.putExtra("com.videogo.EXTRA_FLAG", false)
            fragment.startActivity(intent)
        }

        fun onAgreeClicked(fragment: AgreementFragment) {
            val activity = fragment.activity
            // Does nothing when the fragment is hosted by any other activity.
            if (activity is MigrationActivity) {
                val viewPager = activity.findViewById<CustomViewPager>(R.id.view_pager)!!
                // With the two pages MigrationActivity supplies, a tap on page 0 moves the pager
                // to page 1.
                if (viewPager.currentItem < activity.pagerAdapter.count) {
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.migration_agreement_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val privacy = getString(R.string.about_page_privacy_statement)
        val service = getString(R.string.about_page_service_item)

        val titleTv = view!!.findViewById<TextView>(R.id.title_tv)!!
        titleTv.text = getString(R.string.update_privacy_and_service)

        val agreementMessageTv = view!!.findViewById<TextView>(R.id.agreement_message_tv)!!
        // The service phrase fills the first placeholder and the privacy phrase the second. The
        // link ranges are then found by searching the formatted text, not by fixed offsets, so
        // they follow any translation's word order.
        agreementMessageTv.text = getString(R.string.agreement_message_alert, service, privacy)

        val text = agreementMessageTv.text.toString()
        var spannable = SpannableString(text)
        // index > 0 skips the span when the phrase is absent (-1) and also when it begins at
        // offset 0.
        var index = text.indexOf(service)
        if (index > 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openServiceTerm(this@AgreementFragment)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.c14)
                    ds.isUnderlineText = true
                }
            }, index, index + service.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // indexOf returns only the first occurrence, so a phrase that appears twice is linked only
        // once.
        index = text.indexOf(privacy)
        if (index > 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openServiceTermWithoutFlag(this@AgreementFragment)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.c14)
                    ds.isUnderlineText = true
                }
            }, index, index + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick. The transparent
        // highlight keeps a tapped link from showing a coloured background.
        agreementMessageTv.movementMethod = LinkMovementMethod.getInstance()
        agreementMessageTv.text = spannable
        agreementMessageTv.highlightColor = resources.getColor(android.R.color.transparent)

        val agreeBtn = view!!.findViewById<Button>(R.id.agree_btn)!!
        agreeBtn.setOnClickListener {
            // Inside this lambda, this refers to the fragment, which is the argument
            // onAgreeClicked expects.
            onAgreeClicked(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
