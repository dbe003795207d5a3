/*
 * Shows a single image loaded by Glide from the url argument, and opens PhotoActivity with the
 * same url when the image is tapped. newInstance stores the url in the arguments, and onDetach
 * clears Glide's memory cache.
 */
package com.talriro.app.ui.user.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.talriro.app.databinding.FragmentPhotoBinding
import com.talriro.app.ui.message.PhotoActivity

class PhotoFragment : Fragment() {
    private var url: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            FragmentPhotoBinding.inflate(layoutInflater, null, false)
       url = arguments?.getString("url")
        // Any exception thrown while starting the load is caught and ignored, leaving the image
        // view empty.
        try {
            context?.let { Glide.with(it).load(url
            ).into(binding.photo) }
        } catch (e: Exception) {

        }
        binding.photo.setOnClickListener (){
            val intent = Intent(context, PhotoActivity::class.java)
            // The url is passed as it is, including null when the fragment was built without
            // arguments.
            intent.putExtra("url", url)
            context?.startActivity(intent)
        }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Glide's memory cache is shared, so clearing it here affects images cached for any
        // screen, not only this one.
        context?.let { Glide.get(it).clearMemory() }
    }

    companion object{
        fun newInstance(
            url:String
        ):PhotoFragment{
            val fragment = PhotoFragment()
            val bundle = Bundle()
            bundle.apply {
                putString("url", url)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
