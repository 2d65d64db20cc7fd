package com.norravia.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.activities.BaseActivity;

/**
 * Screen with a collapsing toolbar as its action bar above one content frame (R.id.content).
 * setContentView puts the given layout or view into that frame instead of replacing the whole
 * window, so subclasses keep the toolbar; fragments go into getFragmentContainer().
 */
public abstract class CollapsingToolbarActivity extends BaseActivity {

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_collapsing_toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbarLayout = findViewById(R.id.toolbarLayout);
        toolbar = findViewById(R.id.toolbar);
        contentContainer = findViewById(R.id.content);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        contentContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentContainer, true);
    }

    @Override
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentContainer.removeAllViews();
        contentContainer.addView(view, params);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return collapsingToolbarLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** The frame under the toolbar that holds the screen's content. */
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    /** Where fragments are placed: the content frame. */
    public ViewGroup getFragmentContainer() {
        return contentContainer;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow acts like back unless a subclass handles it first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
