/*
 * Lists Hajj stories parsed from a JSON string in AppSettings, using the array for the current
 * language or the English one, and opens a detail screen when a story is tapped. The binding
 * exists only between onCreateView and onDestroyView. onViewCreated fills the RecyclerView, and
 * onActivityCreated sets the toolbar, whose up button sends a back key to MainActivity.
 */
package com.lanronex.qibla.fragment.HajjStories

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanronex.qibla.R
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.data.model.HajjStoryModel
import com.lanronex.qibla.databinding.FragmentHajjStoriesBinding
import com.lanronex.qibla.enums.AdTriggerType
import com.lanronex.qibla.helper.AppSettings
import com.lanronex.qibla.helper.LanguageHelper
import org.json.JSONObject

class HajjStoriesFragment : Fragment() {

    private var _binding: FragmentHajjStoriesBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: FragmentHajjStoriesBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentHajjStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to the destroyed view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvHajjStories.apply {
            setHasFixedSize(true)

            // Keeps up to 50 off-screen item views ready without rebinding them.
            setItemViewCacheSize(50)
            // Tapping a story opens HajjStoryDetailFragment for it under the tag
            // HAJJ_STORY_DETAIL, passing AdTriggerType.INTERSTITIAL_ENABLED to the switch.
            adapter = HajjStoryAdapter(getHajjStories()) {
                MainActivity.switchScreen(
                    HajjStoryDetailFragment.newInstance(it),
                    "HAJJ_STORY_DETAIL",
                    AdTriggerType.INTERSTITIAL_ENABLED
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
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
                setTitle(R.string.hajj_stories_card_title)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(true)
                toolbar.setNavigationOnClickListener {
                    MainActivity.activity
                        .dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                }
            }
        }
    }

    /**
     * The stored string is a JSON object whose keys match currentLanguage values, each holding an
     * array of stories. For example, with currentLanguage "fr" and only an "en" key present, the
     * "en" array is parsed.
     */
    private fun getHajjStories(): List<HajjStoryModel> {
        return try {
            val appSettings = AppSettings.getInstance(context)
            val hajjString = appSettings.getString("HAJJ_STORY_LIST", null)
            return if (hajjString != null) {
                val storiesObject = JSONObject(hajjString)
                val gson = Gson()
                val storiesJson =
                    if (storiesObject.has(LanguageHelper.getInstance(context).currentLanguage))
                        storiesObject.getJSONArray(LanguageHelper.getInstance(context).currentLanguage)
                            .toString()
                    else
                        storiesObject.getJSONArray("en").toString()
                gson.fromJson<List<HajjStoryModel>>(
                    storiesJson,
                    object : TypeToken<List<HajjStoryModel>>() {}.type
                )
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            // Any failure, such as malformed JSON or no "en" array when the language key is
            // absent, gives an empty list instead of a crash.
            emptyList()
        }
    }
}
