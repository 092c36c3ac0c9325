/*
 * Lets the user submit a Hajj story by email: the share button checks that the author and summary
 * fields are not empty, and sendEmail then hands a prefilled ACTION_SEND intent to a system
 * chooser. The view binding exists only between onCreateView and onDestroyView. setToolBar runs
 * from onActivityCreated, once the view exists. It makes the toolbar the host's action bar, and
 * its up arrow acts as the back key.
 */
package com.lanronex.qibla.fragment.HajjStories

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanronex.qibla.R
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.databinding.FragmentShareHajjStoriesBinding

class ShareHajjStoryFragment: Fragment() {
    private var _binding: FragmentShareHajjStoriesBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so use it
     * only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentShareHajjStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnShare.setOnClickListener {
            // A field holding only spaces counts as filled, so only truly empty text shows the
            // toast and blocks the email.
            if(binding.editTextAuthor.text.isEmpty() || binding.editTextSummary.text.isEmpty()){
                Toast.makeText(
                    requireActivity(),
                    "Please fill all field",
                    Toast.LENGTH_SHORT
                ).show()
            }else{
                sendEmail()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setToolBar()
    }

    private fun setToolBar() {
        val toolbar = binding.toolbarLayout.toolbar
        // Fails with a ClassCastException if the host activity is not an AppCompatActivity.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(toolbar)

        if (activity.supportActionBar == null) {
            return
        }

        activity.supportActionBar!!.setTitle(R.string.hajj_stories_card_share_title)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar!!.setDisplayShowTitleEnabled(true)

        // Sends a back key-down to the shared MainActivity instance, so the up arrow gets the same
        // handling as the hardware back button.
        toolbar.setNavigationOnClickListener { v ->
            MainActivity.activity.dispatchKeyEvent(
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
            )
        }
    }

    private fun sendEmail() {
        val author = binding.editTextAuthor.text.toString()
        val summary = binding.editTextSummary.text.toString()

        var intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(
                "help@support-desk.example"
            )
        )
        // The author name becomes the email subject and the summary becomes the body.
        intent.putExtra(Intent.EXTRA_SUBJECT, author)
        intent.putExtra(Intent.EXTRA_TEXT, summary)
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        intent.type = "message/rfc822"
        startActivity(
            Intent.createChooser(
                intent,
                ""
            )
        )
    }
}
