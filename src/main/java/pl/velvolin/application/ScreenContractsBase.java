package pl.velvolin.application;

import dagger.hilt.android.components.ViewModelComponent;
import app.viewmodel.factory.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ViewModel-scoped contracts, including the entry point read by HiltViewModelFactory.
 */
public abstract class ScreenContractsBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
