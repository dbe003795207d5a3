/*
 * Provides one screen for editing either the nickname or the bio, chosen by the "type" intent
 * extra: 1 shows the bio field with a counter out of 300, and any other value shows the nickname
 * field with a counter out of 32. Text watchers keep the counter label in step with the visible
 * field, and the nickname watcher also removes '%'. Save shows a progress dialog and sends an
 * update in which only the chosen field carries text. The reply goes to BioUpdateCallback or
 * NicknameUpdateCallback, which read the edited text back through binding, hide the dialog and
 * finish the activity on success.
 */
package com.talriro.app.ui.user

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityInfoTextEditBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User

class InfoTextEditActivity : BaseActivity() {
    /**
     * Edit mode from the intent: 1 edits the bio, and any other value, including the default 0,
     * edits the nickname.
     */
    private var type = 0
    /**
     * Left public because the update callbacks read the edited text through it.
     */
    lateinit var binding: ActivityInfoTextEditBinding
    override fun initView() {
        binding = ActivityInfoTextEditBinding.inflate(
            layoutInflater, null, false
        )
        setContentView(binding.root)
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            binding.textNum.text = "0/300"
            binding.title.text = resources.getString(R.string.bio)
            binding.etNickname.visibility = View.GONE
            binding.etProfile.visibility = View.VISIBLE
        }
        // The nickname is filled in even in bio mode, where its field is hidden.
        binding.etNickname.setText(SharePreStore.getUserInfo().nickname)
        // Example: a stored nickname "Ann" gives "3/32"; bio mode starts at "0/300" because the
        // bio field is not filled in here.
        binding.textNum.text = if (type == 1) "0/300"
        else SharePreStore.getUserInfo().nickname.length.toString() + "/32"
        binding.back.setOnClickListener { finish() }
        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // '%' is not allowed in nicknames
                if (charSequence.toString().contains("%")) {
                    // Calling setText inside onTextChanged runs this watcher again; on that pass
                    // the text has no '%', so it does not loop. Typing "a%b" becomes "ab" and the
                    // counter reads "2/32".
                    binding.etNickname.setText(
                        binding.etNickname.text.toString().replace("%", "")
                    )
                }
                // Uses the length of the field's current text, so right after a '%' is stripped
                // this shows the stripped length.
                binding.textNum.text = binding.etNickname.text.toString().length.toString() + "/32"
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        binding.etProfile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Counts the new text passed to the watcher, so a bio of 12 characters shows
                // "12/300".
                binding.textNum.text = charSequence.toString().length.toString() + "/300"
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        binding.save.setOnClickListener {
            // Both callbacks hide this dialog, whether the request succeeds, is rejected or fails.
            showProgressDialog()
            if (type == 1) {
                // Only the bio argument carries data; the remaining arguments are empty strings
                // and 0L.
                User.UserInfoUpdate(
                    "",
                    "",
                    binding.etProfile.text.toString(),
                    0L,
                    "",
                    BioUpdateCallback(this)
                )
            } else
                User.UserInfoUpdate(
                    binding.etNickname.text.toString(),
                    "",
                    "",
                    0L,
                    "",
                    NicknameUpdateCallback(this)
                )
        }
    }
}
