/*
 * Serves fragments straight from a list it holds by reference, so getCount and getItem reflect
 * whatever the caller's list contains at the moment they are queried.
 */
package com.hikvision.hikconnect.policy

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MigrationPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
