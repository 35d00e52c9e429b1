/*
 * Switches tab fragments inside LaunchActivity's container by tag. Tabs are registered with
 * addTab, and mFragmentManager must be assigned before switchTo runs, since it is lateinit.
 * switchTo first consults the interceptor, then commits one transaction that hides every visible
 * tab fragment and caps it at STARTED. A second transaction, with fade animations, shows the
 * target fragment or creates it by reflection and adds it under its tag, then lets it reach
 * RESUMED. Only the selected tab is ever resumed, and later switches find fragments again by tag.
 */
package com.torvavel.browser.utils

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity

class NavigateHelper(private val mContext: LaunchActivity) {
    var containerId:Int= R.id.flContainer
    val tabs = ArrayList<TabHolder>()
    private var currentTag: String? = null
    lateinit var mFragmentManager:FragmentManager
    var interceptor:OnTabSelectListener?=null
    fun addTab(fragmentClass:Class<*>?, tag:String) {
        val holder = TabHolder()
        holder.fragmentClass = fragmentClass
        holder.tag = tag
        tabs.add(holder)
    }

    fun switchTo(tag: String) {
        // A true answer from the interceptor cancels the switch and leaves currentTag unchanged;
        // no interceptor means the switch goes ahead.
        val tagChanged = interceptor?.shouldIntercept(tag, currentTag)?:false
        if(tagChanged) {
            return
        }
        currentTag = tag
        // With no registered tabs the hide pass is skipped, because no tab tags could match.
        if (tabs.size != 0) {
            val fragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
            for (holder in tabs) {
                val fragment: Fragment? = mFragmentManager.findFragmentByTag(holder.tag)
                if (fragment != null && !fragment.isHidden) {
                    fragmentTransaction.hide(fragment)
                    fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
            fragmentTransaction.commit()
        }
        val fragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.anim_alpha_in, R.anim.anim_alpha_out,
            R.anim.anim_alpha_in, R.anim.anim_alpha_out
        )
        // A fragment the FragmentManager already holds under this tag is shown again instead of
        // being recreated, so its state is kept.
        var fragment: Fragment? = mFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            for (holder in tabs) {
                if (TextUtils.equals(tag, holder.tag)) {
                    try {
                        // Creation needs a public no-argument constructor. If it fails, or the tag
                        // was never registered, fragment stays null and the non-null assertion
                        // below throws a NullPointerException.
                        fragment = Class.forName(holder.fragmentClass!!.name).newInstance() as Fragment
                        break
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                    break
                }
            }
            fragmentTransaction.add(containerId, fragment!!, tag)
        } else {
            fragmentTransaction.show(fragment)
        }
        // The target is resumed while the hidden tabs stay at STARTED, so only the visible tab
        // gets resume callbacks.
        fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        fragmentTransaction.commitAllowingStateLoss()
    }


    /**
     * Pairs a tag with the fragment class that switchTo instantiates for it.
     */
    class TabHolder {
        var tag = ""
        var fragmentClass: Class<*>? = null
    }

    /**
     * Gets the requested and the current tag, and a true result stops the switch.
     */
    interface OnTabSelectListener{
        fun shouldIntercept(newTag: String?, oldTag: String?): Boolean
    }
}
