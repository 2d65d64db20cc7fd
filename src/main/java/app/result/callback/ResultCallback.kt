package app.result.callback

import app.result.callback.listener.ResultListener

/**
 * Leaves only onSuccess abstract; error and completion default to no-ops.
 */
abstract class ResultCallback<R, in E> : ResultListener<R, E> {

    override fun onError(error: E?){
        // Do nothing by default.
    }

    override fun onComplete(){
        // Do nothing by default.
    }
}
