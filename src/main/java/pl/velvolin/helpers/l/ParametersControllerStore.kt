package pl.velvolin.helpers.l

import android.content.Context
import androidx.appcompat.R
import pl.velvolin.data.ParamFieldsController

/**
 * Provides [ParamFieldsController] (all the controllers sharing same context)
 *
 * @param factory - used to create the controllers
 */
class ParametersControllerStore(private val factory: ControllerFactory) : ParametersControllerProvider {
    private val controllers = HashMap<Int, ParamFieldsController>()
    private var selectedId = R.id.home

    override fun getCurrentController(): ParamFieldsController {
        return getController(selectedId)
    }

    override fun setSelectedId(id: Int) {
        selectedId = id
    }

    /**
     * Only the home controller is replaced and home is reselected. The favorite controller keeps
     * its state.
     */
    override fun reset() {
        controllers[R.id.home] = factory.create()
        selectedId = R.id.home
    }

    /**
     * An unknown id falls back to the entry under the home key. If that entry is
     * absent, a new controller is created and not stored, so each call returns a different
     * instance.
     */
    override fun getController(id: Int): ParamFieldsController {
        return when {
            controllers.containsKey(id) -> controllers.getValue(id)
            else -> controllers[R.id.home] ?: factory.create()
        }
    }

    init {
        controllers[R.id.home] = factory.create()
        controllers[com.sirmamobile.prodavalnik.R.id.favorite] = factory.create()
    }

    /**
     * The application context is used so stored controllers do not keep the given context alive.
     */
    constructor(context: Context) : this(object : ControllerFactory {
        override fun create(): ParamFieldsController {
            return ParamFieldsController(context.applicationContext)
        }
    })

    interface ControllerFactory {
        fun create(): ParamFieldsController
    }
}
