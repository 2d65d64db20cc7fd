/*
 * Controls a CV row. On construction it starts loading the active CV through a LoaderManager tied
 * to the owner, and once a result arrives it shows the CV name and an attach switch. The owner is
 * a lifecycle owner that also implements Listener, and every user action and visibility change is
 * reported back to it. The load can finish before or after the layout is inflated, so the result
 * is kept in cvInfo and bind() applies it again. onScroll() instead slides in a no-CV prompt once,
 * as long as no load has succeeded.
 */
package pl.velvolin.app.cvupload.controller

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import app.loader.api.ApiLoaderCallbacks
import app.ui.error.InflatableView
import app.cvupload.ActiveCvRequest
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.ViewUtils
import pl.velvolin.app.cvupload.data.CvInfo
import pl.velvolin.tracker2.cvupload.CvUploadAttach

class AttachCvButtonController<T>(
    context: Context,
    private val lifecycleOwner: T
) : InflatableView(context), KoinComponent
        where T: LifecycleOwner, T: ViewModelStoreOwner, T: AttachCvButtonController.Listener {
    // Implemented by the owner itself, so the controller calls the owner directly instead of
    // holding a separate listener.
    interface Listener {
        fun onCvContainerShown()
        fun onAttachToggled(isAttached: Boolean)
        fun onAttachClick()
    }

    // Must be declared before init, the download in init needs it
    private val injectedContext: Context by inject()

    private lateinit var cvNameTextView: TextView
    private lateinit var noCvContainer: View
    private lateinit var cvContainer: View
    private var cvFrame: View? = null
    private lateinit var attachCvTextView: View
    lateinit var attachSwitch: Switch
    // Set only by a successful load; onDataInvalid and onInvalid leave it false, so the no-CV
    // prompt can still appear after a failed load.
    private var loadFinished = false
    // Guards the no-CV slide-in so it runs at most once per controller.
    private var noCvShown = false

    override fun getLayoutId() = R.layout.cv_row

    private fun bindListeners() {
        // Android also fires this listener when isChecked changes in code, so showCvInfo triggers
        // onAttachToggled and, when it checks the switch, the tracking event as well.
        attachSwitch.setOnCheckedChangeListener { _, checked ->
            lifecycleOwner.onAttachToggled(checked)
            if (checked) {
                CvUploadAttach().track(context)
            }
        }
        attachCvTextView.setOnClickListener {
            lifecycleOwner.onAttachClick()
        }
        cvNameTextView.setOnClickListener {
            lifecycleOwner.onAttachClick()
        }
    }

    override fun onViewCreated() {
        view?.apply {
            cvFrame = findViewById(R.id.attach_cv_frame) as View
            attachSwitch = findViewById(R.id.attach_switch) as Switch
            cvNameTextView = findViewById(R.id.cv_name) as TextView
            cvContainer = findViewById(R.id.cvContainer) as View
            noCvContainer = findViewById(R.id.noCvContainer) as View
            attachCvTextView = findViewById(R.id.attach_cv_tv) as View
            // Runs after all lookups because the listeners read the lateinit fields assigned
            // above.
            bindListeners()
        }
    }

    /** The CV as last loaded, shown again when the row is bound after the load. */
    private var cvInfo: CvInfo? = null

    // Comes after the cvInfo declaration, so its null initializer has already run and cannot
    // overwrite a result stored by the load.
    init {
        downloadCvInfo()
    }

    /** Shows the loaded CV in a row inflated after the load finished. */
    fun bind() {
        cvInfo?.let { showCvContainer(it) }
    }

    /** The CV state is loaded again, e.g. after a login or a new upload. */
    fun reload() {
        // initLoader reuses a loader that already has the same id, so that loader is destroyed
        // first to force a new request.
        LoaderManager.getInstance(lifecycleOwner).destroyLoader(7619)
        downloadCvInfo()
    }

    /** The page scrolled: without a CV the row slides in once with the upload prompt. */
    fun onScroll() {
        showNoCvIfIdle()
    }

    fun setCvInfo(info: CvInfo?) = showCvInfo(info)

    fun downloadCvInfo() {
        val loaderManger = LoaderManager.getInstance(lifecycleOwner)
        val apiResponseLoader = object : ApiLoaderCallbacks.Callback<CvInfo> {
            override fun onSuccess(data: CvInfo) {
                loadFinished = true
                cvInfo = data
                lifecycleOwner.lifecycleScope.launch {
                    // The row may not be inflated yet. In that case only cvInfo is kept, and
                    // bind() shows it once the row exists.
                    if (::cvNameTextView.isInitialized) showCvContainer(data)
                }
            }

            override fun onDataInvalid() {}

            override fun onInvalid(data: CvInfo) {}
        }
        // 7619 is the loader id of the active CV request
        LoaderManager.getInstance(lifecycleOwner).initLoader(7619, null,
            ApiLoaderCallbacks(
                loaderManger,
                ActiveCvRequest(injectedContext),
                apiResponseLoader
            )
        )
    }

    // For example, a first scroll before any successful load shows the prompt and sets noCvShown,
    // and later scrolls do nothing.
    fun showNoCvIfIdle() {
        if (!loadFinished && !noCvShown) {
            showNoCvState()
        }
    }

    // Needs onViewCreated to have run, since attachSwitch and cvNameTextView are lateinit. A null
    // info only unchecks the switch and leaves both containers as they are.
    fun showCvInfo(info: CvInfo?) {
        if (info != null) {
            showCvContainer(info)
            attachSwitch.isChecked = true
            cvNameTextView.text = info.name
        } else {
            attachSwitch.isChecked = false
        }
    }

    fun showCvContainer(data: CvInfo) {
        show()
        ViewUtils.applyVisibility(cvContainer)
        ViewUtils.hide(noCvContainer)
        cvNameTextView.text = data.name
        lifecycleOwner.onCvContainerShown()
    }

    override fun hide() {
        super.hide()

        // The frame's parent is hidden too, so the whole surrounding row disappears and not just
        // this view.
        ViewUtils.hide(cvFrame?.parent as View?)
    }

    override fun show() {
        super.show()
        ViewUtils.applyVisibility(cvFrame?.parent as View?)
    }

    private fun slideInCvFrame() {
        // Moves the frame's parent from 200 pixels below its place back into position over 500 ms.
        val animation = ObjectAnimator.ofFloat(cvFrame?.parent, "translationY", 200f, 0f)
        animation.duration = 500
        animation.start()
    }

    private fun showNoCvState() {
        show()
        slideInCvFrame()
        ViewUtils.applyVisibility(noCvContainer)
        ViewUtils.hide(cvContainer)
        noCvShown = true
        lifecycleOwner.onCvContainerShown()
    }

    companion object

}
