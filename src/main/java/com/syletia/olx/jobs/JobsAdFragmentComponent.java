package com.syletia.olx.jobs;

public interface JobsAdFragmentComponent {

    /**
     * Called at most once per fragment instance, from inject in the base class.
     */
    void injectFragment(JobsAdFragment fragment);
}
