/*
 * Gathers the application-level contracts: building activity-retained components,
 * ApplicationInjector, and the ads, main, network and utility module bridges.
 */
package pl.velvolin.application;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import pl.velvolin.di.hilt.AdsModuleBridge;
import pl.velvolin.di.hilt.MainModuleBridge;
import pl.velvolin.di.hilt.NetworkModuleBridge;
import pl.velvolin.di.hilt.UtilModuleBridge;

/**
 * Listing ApplicationInjector lets a subclass satisfy the cast in
 * Hilt_TablicaApplication.onCreate.
 */
public abstract class ModuleBridgesBase implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, ApplicationInjector, AdsModuleBridge.AdsManagerEntryPoint, MainModuleBridge.MainModuleDependencies, NetworkModuleBridge.NetworkEntryPoint, UtilModuleBridge.ProviderEntryPoint {}
