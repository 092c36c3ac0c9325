/*
 * Shows one Hajj story: its cover image, text, author and toolbar title. The story is passed
 * through the companion field hajjStoryModel, which newInstance sets before it returns a new
 * fragment, so the screen shows whichever story was passed last. onViewCreated reads the field
 * while the binding exists, and null fields fall back to empty text.
 */
package com.lanronex.qibla.fragment.HajjStories

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanronex.qibla.R
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.data.model.HajjStoryModel
import com.lanronex.qibla.databinding.FragmentHajjDetailBinding
import com.squareup.picasso.Picasso

class HajjStoryDetailFragment : Fragment() {
    private var _binding: FragmentHajjDetailBinding? = null

    /**
     * Valid only from onCreateView until onDestroyView, which clears _binding.
     */
    private val binding: FragmentHajjDetailBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHajjDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvContent.apply {
            text = hajjStoryModel?.description ?: ""
        }
        binding.tvAuthor.text = hajjStoryModel?.author ?: ""
        // Loads the story's image into the cover. The pre_load drawable is shown while the image
        // loads and again if loading fails.
        Picasso.get().load(hajjStoryModel?.image).placeholder(R.drawable.pre_load)
            .error(R.drawable.pre_load).into(binding.coverImage)
        setToolBar()
    }

    /**
     * To set toolbar
     */
    private fun setToolBar() {
        val toolbar = binding.toolbarLayout.toolbar
        (activity as AppCompatActivity?)!!.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                title = hajjStoryModel?.title
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(true)
                // The up button sends a synthetic back key-down event to MainActivity instead of
                // popping this fragment directly.
                toolbar.setNavigationOnClickListener {
                    MainActivity.activity
                        .dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and outlives them. It therefore survives fragment recreation,
         * but each newInstance call replaces it.
         */
        var hajjStoryModel: HajjStoryModel? = null

        /**
         * Stores the given story and returns a new instance of this fragment.
         *
         * @param hajjModel the story to show
         * @return A new instance of fragment HajjStoryDetailFragment.
         */
        fun newInstance(hajjModel: HajjStoryModel): HajjStoryDetailFragment {
            hajjStoryModel = hajjModel
            return HajjStoryDetailFragment()
        }
    }
}
