/*
 * Shows a searchable list of countries and their dialing codes, read from the bundled country.json
 * asset. The list is sorted by each Country's firstLatter, with "#" placed last, and the distinct
 * letters feed the side LetterSlideBar. Typing in the search box swaps the adapter data for the
 * countries whose tel contains the text. Touching a letter scrolls the list to that section, and
 * scrolling the list updates the letter shown on the bar. Choosing an item fires the adapter
 * callback, which closes the screen.
 */
package com.talriro.app.ui.login

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.framework.base.fw.utils.miscutils.JsonUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.google.gson.reflect.TypeToken
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.Country
import com.talriro.app.databinding.ActivityAreaBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.login.adapter.AreaAdapter
import com.talriro.app.view.LetterSlideBar
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.TreeSet

class AreaActivity : BaseActivity() {
    private lateinit var binding: ActivityAreaBinding
    var adapter: AreaAdapter? = null
    /**
     * Holds the full, unfiltered list, so clearing the search box can restore it to the adapter.
     */
    private var countryList: ArrayList<Country> = ArrayList()

    override fun initView() {
        binding = ActivityAreaBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        binding.rvArea.layoutManager = LinearLayoutManager(this)
        // A failed load returns an empty list, which leaves adapter null; every later adapter call
        // is null-safe, so search, slide bar and scroll events then do nothing.
        countryList = getAllCountryPhoneCode(this)
        if (countryList.size > 0) {
            adapter =
                AreaAdapter(
                    this,
                    countryList,
                    object : NeteaseUtil.ObjectCallback<Int> {
                        override fun onBack(objects: Int) {
                            // The Int passed back is ignored; the callback only closes the screen,
                            // posted to the UI thread.
                            ThreadUtils.runOnUiThread { finish() }
                        }
                    },
                )
            binding.rvArea.adapter = adapter
            binding.search.requestFocus()
        }

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {

                // The match is a substring match on tel, so typing "4" keeps every country whose
                // code contains a 4 anywhere.
                if (s.toString().isNotEmpty()) {
                    val allAddressList = java.util.ArrayList<Country>()
                    var i = 0
                    // The do/while visits indices 0 through l inclusive: with 3 countries l is 2,
                    // and the loop runs for i = 0, 1 and 2, stopping once i equals 2. With an
                    // empty list l is -1, so the i <= l guard skips the loop.
                    val l = countryList.size - 1
                    if (i <= l) {
                        do {
                            val item = countryList[i]
                            val tel = item.tel
                            if (tel.contains(s.toString())) {
                                allAddressList.add(countryList[i])
                            }
                        } while (i++ != l)
                    }
                    adapter?.setNewData(allAddressList)

                } else {
                    adapter?.setNewData(countryList)
                }
            }

            override fun afterTextChanged(p0: Editable?) {}

        })
        binding.slideBar.setOnTouchLetterChangeListener(object :
            LetterSlideBar.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String?) {
                // The adapter is looked up by the char code of the letter's first character; a
                // null or -1 result means no such section, so the list does not move.
                val position = adapter?.getPositionForSection(letter!!.toCharArray()[0].code)
                if (position != null && position != -1) {
                    (binding.rvArea.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        position, 0
                    )
                }
            }
        })
        Collections.sort(countryList, PinyinComparator())
        // The TreeSet uses the same rule, so it keeps one entry per distinct firstLatter, in order
        // with "#" last, as the slide bar's letters.
        val set: TreeSet<String> =
            TreeSet { obj: String, str: String -> comparatorRule(obj, str) }
        var i = 0
        val length = countryList.size
        while (i < length) {
            set.add(countryList[i].firstLatter)
            ++i
        }
        binding.slideBar.setLetters(ArrayList(set))
        binding.rvArea.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val first: Int =
                    (binding.rvArea.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val last: Int =
                    (binding.rvArea.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // dy > 0 tells the adapter that the list is scrolling down; an empty result leaves
                // the slide bar's current letter unchanged.
                val letter: String = adapter?.getCurrentLetter(first, last, dy > 0) ?: ""
                if (!TextUtils.isEmpty(letter)) {
                    binding.slideBar.setShowLetter(letter)
                }
            }
        })
    }

    companion object {
        // "#" sorts after every other letter
        fun comparatorRule(o1: String, o2: String): Int {
            return if ("#" == o1) {
                if ("#" == o2) {
                    0
                } else {
                    1
                }
            } else if ("#" == o2) {
                -1
            } else {
                // For any pair other than "#", plain String.compareTo applies, which is
                // case-sensitive, so "B" sorts before "a".
                o1.compareTo(o2)
            }
        }

        fun getAllCountryPhoneCode(context: Context): ArrayList<Country> {
            // Any exception while opening, reading or parsing the asset, including a failed cast,
            // results in an empty list rather than a crash.
            return try {
                val assets = context.assets
                val reader = BufferedReader(InputStreamReader(assets.open("country.json")))
                val sb = StringBuilder()
                // Lines are appended with no separator between them; use closes the reader even
                // when readLine throws.
                reader.use {
                    while (true) {
                        val line = reader.readLine() ?: break
                        sb.append(line)
                    }
                }
                JsonUtils.fromJson<ArrayList<Country>>(
                    sb.toString(),
                    object : TypeToken<ArrayList<Country>>() {}.type
                ) as ArrayList<Country>
            } catch (e: Exception) {
                ArrayList()
            }
        }

    }

    /**
     * Orders countries by firstLatter through comparatorRule, so entries whose letter is "#" go to
     * the end.
     */
    class PinyinComparator : Comparator<Country> {
        override fun compare(obj: Country, str: Country): Int {
            return comparatorRule(obj.firstLatter, str.firstLatter)
        }
    }
}
