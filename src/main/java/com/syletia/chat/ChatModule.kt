/*
 * Declares the chat feature's Koin dependency graph and exposes it through getChatModule so it can
 * be loaded into a Koin application. Definitions use three lifetimes. Preferences, network
 * services, the web socket, databases and DAOs are singles, built once and then shared. Use cases,
 * adapters, repositories and controllers are factories, built anew on every lookup. Screen view
 * models are kept per owner. Each get() is resolved by the requested type, plus a qualifier where
 * one is given, so it succeeds only if some loaded module provides a matching definition.
 */
package com.syletia.chat

import com.syletia.chat.attachments.AttachFilesViewModel
import com.syletia.chat.conversation.ChatLinksController
import com.syletia.chat.conversation.ConversationViewModel
import com.syletia.chat.conversation.FraudDetectionController
import com.syletia.chat.cvupload.AttachCvViewModel
import com.syletia.chat.database.ChatBuyingConversationsDao
import com.syletia.chat.database.ChatBuyingDb
import com.syletia.chat.database.ChatDatabaseManager
import com.syletia.chat.database.ChatSellingConversationsDao
import com.syletia.chat.database.ChatSellingDb
import com.syletia.chat.database.MyConversationsBoundaryCallback
import com.syletia.chat.database.MyConversationsDao
import com.syletia.chat.database.MyConversationsDb
import com.syletia.chat.database.UndeliveredMessagesDao
import com.syletia.chat.database.UndeliveredMessagesDb
import com.syletia.chat.myconversations.MyConversationsAdapter
import com.syletia.chat.myconversations.MyConversationsViewModel
import com.syletia.chat.myconversations.newlisting.ChatConversationsAdapter
import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel
import com.syletia.chat.myconversations.newlisting.repository.ChatConversationsNetwork
import com.syletia.chat.myconversations.newlisting.repository.UnreadReadConversationsRepository
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.ChatEnvironment
import com.syletia.chat.network.apollo.ApolloService
import com.syletia.chat.network.apollo.ApolloUploadUseCase
import com.syletia.chat.network.newchat.NewChatService
import com.syletia.chat.network.newchat.usecase.ChatConversationStateUseCase
import com.syletia.chat.network.newchat.usecase.ChatMessageUseCase
import com.syletia.chat.network.newchat.usecase.ChatSendTypingUseCase
import com.syletia.chat.network.usecase.ConversationFetchUseCase
import com.syletia.chat.network.usecase.ConversationStateChangeUseCase
import com.syletia.chat.network.usecase.CvInfoUseCase
import com.syletia.chat.network.usecase.FetchAdUseCase
import com.syletia.chat.network.usecase.FetchUserProfileUseCase
import com.syletia.chat.network.usecase.FetchUserStatusesUseCase
import com.syletia.chat.network.usecase.FileUploadUseCase
import com.syletia.chat.network.usecase.FirstPageAdIdsUseCase
import com.syletia.chat.network.usecase.MyConversationsFetchUseCase
import com.syletia.chat.network.usecase.SendMessageUseCase
import com.syletia.chat.utils.ChatFeatureFlag
import com.syletia.chat.utils.FeatureFlag
import com.syletia.chat.utils.LaquesisFeatureToggle
import com.syletia.chat.experiments.NewChatLookExperimentImpl
import com.syletia.chat.websocket.ChatWebSocket
import com.syletia.chat.websocket.listeners.CounterMessageListener

import android.content.Context
import common.android.work.scheduling.DatabaseClearer
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Converter

/**
 * Koin dependency injection configuration for the chat module. Each definition is built by its
 * factory object; the converter under CHAT_KOTLIN_CONVERTER_FACTORY is the kotlinx one, since the
 * chat models are kotlinx-serializable.
 */
private val chatModule = module {
    // Preferences.
    single { ChatPreferences(androidApplication().getSharedPreferences("chat_preferences", Context.MODE_PRIVATE)) }

    // Conversation use cases.
    factory { ConversationFetchUseCase(get(), get()) }
    // The definition argument expects a Koin definition function from scope and parameters to an
    // instance, so each property or object named here must have that function type. Koin registers
    // the result under the type that function returns.
    factory(definition = ConversationStateChangeUseCaseFactory.conversationStateChangeUseCaseFactory)
    // Here the object itself is passed rather than one of its properties, so the object implements
    // the definition function type directly.
    factory(definition = FetchAdUseCaseFactory)
    factory(definition = FetchUserProfileUseCaseFactory)
    factory(definition = ChatModuleFetchUserStatusesUseCaseFactory)
    factory(definition = ChatModuleSendMessageUseCaseFactory)
    factory(definition = ChatModuleMyConversationsFetchUseCaseFactory)
    factory(definition = ChatModuleCvInfoUseCaseFactory)

    // Looked up under the ChatFeatureFlag type qualifier.
    factory<ChatFeatureFlag>(TypeQualifier(ChatFeatureFlag::class)) { LaquesisFeatureToggle(FeatureFlag.ChatFeatureFlag) }
    // Both get() calls are resolved by the constructor's parameter types, not by their position.
    factory { ChatSendTypingUseCase(get(), get()) }
    factory { ChatMessageUseCase(get()) }
    factory { ChatConversationStateUseCase(get()) }
    factory { FirstPageAdIdsUseCase(get()) }

    factory { ApolloUploadUseCase(get()) }
    // This registers the implementation under the interface type, so the view model's
    // newChatLookExperiment = get() receives a fresh NewChatLookExperimentImpl each time. A lookup
    // for NewChatLookExperimentImpl itself would not match this definition.
    factory<NewChatLookExperiment> { NewChatLookExperimentImpl() }
    factory { FileUploadUseCase(get()) }

    // ChatEnvironment.
    factory { ChatEnvironment(androidApplication()) }

    // View models.
    // Parameters: adId, buyerId, conversationId (each may be null), then the block-user and
    // safety-tips switches.
    viewModel { params ->
        ConversationViewModel(
            adId = params.values.getOrNull(0) as String?,
            buyerId = params.values.getOrNull(1) as String?,
            conversationId = params.values.getOrNull(2) as String?,
            dispatchers = get(),
            conversationFetchUseCase = get(),
            conversationStateChangeUseCase = get(),
            chatConversationStateUseCase = get(),
            fetchAdUseCase = get(),
            fetchUserProfileUseCase = get(),
            sendMessageUseCase = get(),
            chatSendMessageUseCase = get(),
            sendTypingUseCase = get(),
            undeliveredMessagesDao = get(),
            fraudDetectionController = get(),
            chatLinksController = get(),
            newChatFlag = get(TypeQualifier(ChatFeatureFlag::class)),
            chatPreferences = get(),
            newChatLookExperiment = get(),
            blockUserEnabled = params.values.getOrNull(3) as Boolean? ?: false,
            safetyTipsEnabled = params.values.getOrNull(4) as Boolean? ?: false
        )
    }
    // Koin keeps each of these view models for the lifetime of the ViewModelStoreOwner that
    // requested it, so a configuration change reuses the same instance.
    viewModel(definition = MyConversationsViewModelFactory.myConversationsViewModelFactory)
    viewModel(definition = ChatConversationsViewModelFactory.chatConversationsViewModelFactory)
    viewModel(definition = AttachCvViewModelFactory.attachCvViewModelFactory)
    // Needs no parameters, unlike the conversation view model, so both constructor arguments come
    // straight from the graph by type.
    viewModel { AttachFilesViewModel(get(), get()) }

    // Adapters.
    factory(definition = MyConversationsAdapterFactory.myConversationsAdapterFactory)
    // As a factory, each screen that asks gets its own adapter instance, so no list state is
    // shared between screens.
    factory(definition = ChatConversationsAdapterFactory.chatConversationsAdapterFactory)

    // Repositories
    factory(definition = MyConversationsBoundaryCallbackFactory.myConversationsBoundaryCallbackFactory)
    // Built per lookup, so two holders of this repository never share its internal state.
    factory(definition = UnreadReadConversationsRepositoryFactory.unreadReadConversationsRepositoryFactory)
    factory(definition = ChatConversationsNetworkFactory.chatConversationsNetworkFactory)

    // Services.
    single(definition = ChatApiServiceFactory.chatApiServiceFactory)
    // As a single, every consumer shares one NewChatService instance, created on first lookup.
    single(definition = NewChatServiceFactory.newChatServiceFactory)
    single(definition = ApolloServiceFactory)

    factory(definition = FraudDetectionControllerFactory)
    factory(definition = ChatLinksControllerFactory)

    // Registered only under this name. A plain get() for the same type will not find it, so
    // consumers must pass named with exactly this string.
    factory(named("CHAT_KOTLIN_CONVERTER_FACTORY"), definition = ConverterFactoryProvider)

    factory(definition = ChatDatabaseManagerFactory)
    // It receives the application context, which lives as long as the process, so the clearer
    // never holds on to an activity.
    factory { DatabaseClearer(androidApplication()) }

    // Web Socket.
    single(definition = CounterMessageListenerFactory)
    // There is one ChatWebSocket for the whole Koin application, so every screen that injects it
    // sees the same connection object.
    single(definition = ChatWebSocketFactory)

    // Database.
    single(definition = MyConversationsDbFactory)
    // Like the other database and DAO entries here, this is a single, so each type has exactly one
    // instance within the running Koin application.
    single(definition = UndeliveredMessagesDbFactory)
    single(definition = ChatBuyingDbFactory)
    single(definition = ChatSellingDbFactory)
    single(definition = MyConversationsDaoFactory)
    single(definition = ChatBuyingConversationsDaoFactory)
    single(definition = ChatSellingConversationsDaoFactory)
    single(definition = UndeliveredMessagesDaoFactory)
}

/**
 * Every call returns the same private module object, so all callers load identical definitions.
 */
fun getChatModule(): Module = chatModule
