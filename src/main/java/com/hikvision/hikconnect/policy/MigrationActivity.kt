/*
 * Hosts the migration flow: a pager with an AgreementFragment followed by a StatementFragment, for
 * a user whose username and password arrive in the launching intent. onCreate fills the fragments
 * list after the pager adapter has already been built around it. The adapter still sees both pages
 * because it holds that same list. Swiping is turned off, the back key does nothing, and the close
 * button opens the login screen and finishes this activity.
 */
package com.hikvision.hikconnect.policy

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import com.hikvision.hikconnect.R
import com.hikvision.hikconnect.util.ActivityUtils
import com.videogo.app.BaseActivity
import com.videogo.app.BaseContract
import com.videogo.widget.CustomViewPager

class MigrationActivity : BaseActivity<BaseContract.Presenter>() {

    companion object {
        /**
         * These are intent extra keys, and both extras must be present or the !! checks in
         * onCreate throw.
         */
        @JvmField
        var KEY_USERNAME = "KEY_USERNAME"
        @JvmField
        var KEY_PASSWORD = "KEY_PASSWORD"
    }

    lateinit var username: String
    lateinit var password: String

    private lateinit var mAgreementFragment: AgreementFragment
    private lateinit var mStatementFragment: StatementFragment

    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Built during construction while the list is still empty; the fragments added later appear
     * through the shared list reference.
     */
    internal val pagerAdapter = MigrationPagerAdapter(supportFragmentManager, fragments)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.migration_activity)

        username = intent.getStringExtra(KEY_USERNAME)!!
        password = intent.getStringExtra(KEY_PASSWORD)!!

        mAgreementFragment = AgreementFragment()
        mStatementFragment = StatementFragment()

        fragments.add(mAgreementFragment)
        fragments.add(mStatementFragment)

        findViewById<CustomViewPager>(R.id.view_pager)!!.setScrollable(false)
        findViewById<CustomViewPager>(R.id.view_pager)!!.adapter = pagerAdapter
        // A limit of 2 keeps both pages alive, so the agreement page is retained while the
        // statement page is shown.
        findViewById<CustomViewPager>(R.id.view_pager)!!.offscreenPageLimit = 2

        findViewById<Button>(R.id.close_btn)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ActivityUtils.openClosableLogin(this@MigrationActivity)
                this@MigrationActivity.finish()
            }
        })
    }

    // Back navigation is disabled; the close button is the only way out
    override fun onBackPressed() {}

}
