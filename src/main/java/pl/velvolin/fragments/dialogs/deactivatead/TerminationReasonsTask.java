package pl.velvolin.fragments.dialogs.deactivatead;

import app.result.callback.ResultCallback;

import pl.velvolin.data.net.responses.TerminationReasonsResponse;

/**
 * Termination reasons task
 */
public abstract class TerminationReasonsTask extends ResultCallback<TerminationReasonsResponse, Exception> {
}
